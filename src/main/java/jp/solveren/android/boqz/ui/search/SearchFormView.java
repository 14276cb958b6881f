/*
 * Search overlay with a keyword field and a search button. applyAdjustments inflates the layout,
 * binds the views, attaches the focus, IME and click listeners, blocks touches on the first child,
 * and starts hidden. showWithReferrer then makes it visible, focuses the field and records the
 * referrer that goes to the listener with the next search. Back, IME close and a successful search
 * each clear the keyword and hide the form.
 */
package jp.solveren.android.boqz.ui.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.ui.base.AbstractAdjustableLayout;
import jp.solveren.android.boqz.ui.base.BoqzEditText;
import jp.solveren.android.boqz.ui.cursor.OverlayUtils;
import jp.solveren.android.boqz.ui.dialog.ButtonType;
import jp.solveren.android.boqz.ui.dialog.CommonDialog;

import jp.talrolor.client.lib.common.util.Logger;

public class SearchFormView extends AbstractAdjustableLayout {
    static final String TAG = SearchFormView.class.getSimpleName();

    /**
     * These fields are package-private so that the listener classes in this package can read them
     * directly.
     */
    BoqzEditText keywordEdit;
    ImageButton searchButton;
    ImageView cursorView;
    SearchListener listener;
    /**
     * Last value given to showWithReferrer; it is logged and passed unchanged to onSearch.
     */
    String referrer;

    public SearchFormView(Context context) {
        super(context);
    }

    /**
     * The dialog's listener refocuses the anchor and reopens the keyboard after the user presses
     * OK.
     */
    final void showConfirmDialog(View anchor, String msg) {
        new CommonDialog(getContext(), ButtonType.OK, null, msg, new ConfirmDialogListener(this, anchor)).show();
    }

    private void bindViews() {
        keywordEdit = (BoqzEditText) findViewById(R.id.search_keyword_edit);
        searchButton = (ImageButton) findViewById(R.id.search_keyword_search);
        cursorView = (ImageView) findViewById(R.id.search_keyword_search_cursor);
    }

    private void setupListeners() {
        // isAusts decides whether ImeFocusListener also ties RestrictedMotionDialog's restricted
        // state to focus.
        boolean austs = new DeviceConfig(getContext()).isAusts();
        keywordEdit.setOnFocusChangeListener(new ImeFocusListener(this, austs));
        keywordEdit.setOnIMECloseListener(new ImeCloseListener(this));
        keywordEdit.setOnIMEDoneListener(new ImeDoneListener(this));
        searchButton.setOnFocusChangeListener(new CursorFocusListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
    }

    /**
     * Shared by the Back key and IME close: the listener is told first, then the form resets.
     * Callers play the close sound themselves.
     */
    final void onBackPressed() {
        if (listener != null) {
            Logger.info(TAG, "onBack");
            listener.onBack();
        }
        clearKeyword();
        hide();
    }

    @Override
    protected void applyAdjustments() {
        inflate(getContext(), R.layout.search, this);
        // bindViews must run before setupListeners, which uses the views it finds.
        bindViews();
        setupListeners();
        // The layout was inflated into this view, so child 0 is its root; the cast assumes that
        // root is a ViewGroup.
        OverlayUtils.addTouchBlocker((ViewGroup) this.getChildAt(0));
        hide();
    }

    public void showWithReferrer(String referrer) {
        this.referrer = referrer;
        this.setVisibility(View.VISIBLE);
        keywordEdit.requestFocus();
    }

    public boolean onKey(KeyEvent keyEvent) {
        Logger.info(TAG, "onDispatchKeyEvent:" + keyEvent.getAction() + " code:" + keyEvent.getKeyCode());
        // Back is handled on ACTION_UP and consumed. On ACTION_DOWN, the DPAD left/right branch
        // only plays the move sound while the search button has focus, and still returns false so
        // the event is not consumed.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            SoundManager.getInstance().play(SoundEffect.SE_CLOSE);
            onBackPressed();
            return true;
        } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && searchButton.isFocused() &&
                (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            SoundManager.getInstance().play(SoundEffect.SE_MOVE);
        }
        return false;
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    public void clearKeyword() {
        keywordEdit.setText("");
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }
}
