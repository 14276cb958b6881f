/*
 * Base dialog for registration flows. The constructor inflates a common layout with a title, a
 * back button and a content container, and wires a CursorPositioner for focus. It then lets the
 * subclass fill the container through fillParentLayouts and attachContents, and scales the whole
 * view tree. The back button and every other cancel go through a CancelListener that picks a sound
 * from the backPressed flag. loadQrCode chains a URL request into a QR bitmap on a deferred that
 * the caller receives.
 */
package jp.solveren.android.boqz.ui.dialog.register;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.MainActivity;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.player.PlayerScreenType;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;
import jp.solveren.android.boqz.ui.cursor.CursorPositioner;
import jp.solveren.android.boqz.ui.cursor.ViewScaler;
import jp.solveren.android.boqz.ui.dialog.BaseDialog;
import jp.solveren.android.boqz.ui.webview.javascript.CooperationPropertyRequester;

import org.apache.commons.lang.Validate;

public abstract class RegisterDialog extends BaseDialog {

    private static final String TAG = RegisterDialog.class.getSimpleName();

    /**
     * Offset passed to attachFocusListener for the back button's cursor image; the content views
     * attach their buttons with their own offset.
     */
    private static final Point CURSOR_OFFSET = new Point(-5, 2);

    private TextView titleView;

    private AbsoluteLayout contentContainer;

    private ImageButton backButton;

    private ImageView backCursor;

    /**
     * Package-private so DialogCursorListener can ask which view holds the cursor; the same
     * instance is also handed to the content view.
     */
    CursorPositioner cursorHelper;

    protected MainActivity activity;

    /**
     * True only between a back-button press and the next show(); CancelListener reads it to choose
     * the sound.
     */
    boolean backPressed = false;

    protected PlayerScreenType registerType;

    private ViewScaler layoutHelper;

    protected RegisterDialog(Context context, PlayerScreenType registerType) {
        super(context, R.style.BoqzDialog);
        // Commons-lang Validate throws IllegalArgumentException when the context is not a
        // MainActivity, before the cast below can fail.
        Validate.isTrue(context instanceof MainActivity);

        activity = (MainActivity) context;
        this.registerType = registerType;

        initViews();
    }

    /**
     * Order matters here. backButton and backCursor must be found before setupCursor, and
     * setupCursor must run before fillParentLayouts, because attachContents uses both cursorHelper
     * and contentContainer.
     */
    private void initViews() {
        layoutHelper = new ViewScaler(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_register, null);
        setView(view);

        contentContainer = (AbsoluteLayout) view.findViewById(R.id.dialog_content_container);
        titleView = (TextView) view.findViewById(R.id.dialog_title_text);
        titleView.setText(getTitle());

        backButton = (ImageButton) view.findViewById(R.id.dialog_back_button);
        backCursor = (ImageView) view.findViewById(R.id.dialog_cursor_back);
        setupCursor();

        // Passing null still installs a CancelListener, so the cancel sounds play even if no
        // caller ever sets a listener.
        setOnCancelListener(null);

        fillParentLayouts();

        // This runs after fillParentLayouts, so the contents the subclass attached are already
        // inside the view being scaled.
        layoutHelper.scaleView(view);

        bindBackButton();
    }

    private void bindBackButton() {
        backButton.setOnClickListener(new BackButtonListener(this));
    }

    private void setupCursor() {
        cursorHelper = new CursorPositioner(getContext());
        cursorHelper.attachFocusListener(backButton, backCursor, CURSOR_OFFSET);
        cursorHelper.setListener(new DialogCursorListener(this));
    }

    protected void attachContents(AbstractRegisterDialogContentsView view) {
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT,
                AbsoluteLayout.LayoutParams.MATCH_PARENT,
                0,
                0);

        contentContainer.addView(view, layoutParams);
        // The content view registers its own buttons with the dialog's cursor positioner and then
        // takes focus; both steps need the view to have found its buttons already.
        view.setCursorController(cursorHelper);
        view.requestInitialFocus();
    }

    protected abstract String getTitle();

    protected abstract void fillParentLayouts();

    public abstract void fetchData();

    protected void onBackButtonClicked() {
        Logger.info(TAG, "back");
        // Set before cancel() so that the CancelListener it triggers sees the back press and plays
        // the confirm sound.
        backPressed = true;
        cancel();
    }

    /**
     * Returns at once. The returned deferred resolves with the QR Bitmap for the URL of
     * registerType, or rejects with either the request failure or the encoding exception.
     */
    protected ClearablePromise loadQrCode() {
        CooperationPropertyRequester requester = new CooperationPropertyRequester();
        BoqzDeferredObject deferredObject = new BoqzDeferredObject();

        requester.getQrCodeRegisterUrl(registerType)
                .done(new QrCodeDoneCallback(this, deferredObject))
                .fail(new RejectCallback(this, deferredObject));

        return deferredObject;
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(new CancelListener(this, listener));
    }

    @Override
    public void show() {
        // Reset on every show, so after the dialog reopens a cancel counts as a plain close unless
        // the back button is pressed again.
        backPressed = false;
        super.show();
    }

}
