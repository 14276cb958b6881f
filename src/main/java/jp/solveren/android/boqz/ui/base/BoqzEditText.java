/*
 * EditText that handles the center and back keys before the soft keyboard sees them and routes
 * keyboard actions through ImeActionListener, sharing sendEnterAsDone and the IME listeners with
 * it. Where DeviceConfig reports Fire TV, the key handling here is skipped and ImeActionListener
 * closes the keyboard on the previous action instead.
 */
package jp.solveren.android.boqz.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.input.KeyCodeMapper;

public class BoqzEditText extends EditText {

    static final String logTag = BoqzEditText.class.getSimpleName();

    private boolean shouldPreventGoingBack = false;
    private OnBackEventListener backEventListener;
    final boolean sendEnterAsDone;
    ImeCloseListener imeCloseListener;
    ImeDoneListener imeDoneListener;

    public BoqzEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        sendEnterAsDone = new DeviceConfig(context).isFireTv();
        setOnEditorActionListener(new ImeActionListener(this));
    }

    final void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        Logger.info(logTag, "onKeyPreIme: " + keyCode);
        // super runs first, and its result is returned for every key not consumed below, including
        // every key-down event.
        boolean ret = super.onKeyPreIme(keyCode, event);
        int keyCodeMapped = new KeyCodeMapper(getContext()).mapKeyCode(event.getKeyCode());
        // A center release while focused arms shouldPreventGoingBack, so the next back release
        // only hides the keyboard. For example, center then back hides the IME, and a second back
        // then calls onBack. imeCloseListener is notified on every back release either way, and
        // the back key is consumed.
        if (!sendEnterAsDone && event.getAction() == KeyEvent.ACTION_UP) {
            // セキーを離した後に動作させる処理
            if (keyCodeMapped == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (this.isFocused()) {
                    shouldPreventGoingBack = true;
                    Logger.info(logTag, "set shouldPreventGoingBack true");
                }
            } else if (keyCodeMapped == KeyEvent.KEYCODE_BACK) {
                if (shouldPreventGoingBack) {
                    shouldPreventGoingBack = false;
                    Logger.info(logTag, "set shouldPreventGoingBack false");
                    hideSoftInput();
                } else if (backEventListener != null) {
                    backEventListener.onBack();
                }
                if (imeCloseListener != null) {
                    imeCloseListener.onImeClose();
                }
                ret = true;
            }
        }
        return ret;
    }

    public void setOnBackEventListener(OnBackEventListener onBackEventListener) {
        this.backEventListener = onBackEventListener;
    }

    public void setOnIMECloseListener(ImeCloseListener listener) {
        this.imeCloseListener = listener;
    }

    public void setOnIMEDoneListener(ImeDoneListener listener) {
        this.imeDoneListener = listener;
    }

}
