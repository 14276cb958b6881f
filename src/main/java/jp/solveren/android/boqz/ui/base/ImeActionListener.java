/*
 * Editor action handler for BoqzEditText. The done action hides the keyboard and calls
 * imeDoneListener. On Fire TV, the previous action schedules an ImeHideRunnable. It returns true
 * for every action id.
 */
package jp.solveren.android.boqz.ui.base;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import jp.talrolor.client.lib.common.util.Logger;

class ImeActionListener implements TextView.OnEditorActionListener {

    final BoqzEditText editText;

    ImeActionListener(BoqzEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Logger.info(BoqzEditText.logTag, "onEditorAction: " + actionId);
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            editText.hideSoftInput();
            if (editText.imeDoneListener != null) {
                editText.imeDoneListener.onImeDone();
            }
        }
        if (editText.sendEnterAsDone && actionId == EditorInfo.IME_ACTION_PREVIOUS) {
            // The Handler binds to the calling thread's looper and runs the hide 50 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new ImeHideRunnable(ImeActionListener.this), 50);
        }
        return true;
    }

}
