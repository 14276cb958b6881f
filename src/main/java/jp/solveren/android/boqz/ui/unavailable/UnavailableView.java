/*
 * Renders the unavailable message with an exit button and reports exits through an
 * UnavailableListener. The layout is inflated in applyAdjustments, not in the constructor, and
 * views are looked up and wired only after that. Both the exit button and the back key lead to
 * notifyExit.
 */
package jp.solveren.android.boqz.ui.unavailable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.base.AbstractAdjustableLayout;

public class UnavailableView extends AbstractAdjustableLayout {

    private ImageButton exitButton;
    private UnavailableListener listener;

    public UnavailableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void bindViews() {
        exitButton = (ImageButton)findViewById(R.id.unavailable_dialog_button_exit);

        TextView unavailableText = (TextView) findViewById(R.id.unavailable_dialog_text);
        String template = getResources().getString(R.string.unavailable_dialog_text_1);
        String appName = getResources().getString(R.string.app_name);
        // The app name is substituted into the template as its format argument.
        unavailableText.setText(String.format(template, appName));
    }

    private void bindListeners() {
        exitButton.setOnClickListener(new ExitClickListener(this));
    }

    final void notifyExit() {
        if (listener != null) {
            listener.onExitRequested();
        }
    }

    @Override
    protected void applyAdjustments() {
        // Inflation must come before bindViews, whose lookups search the children added here.
        inflate(getContext(), R.layout.unavailable, this);

        bindViews();
        bindListeners();
    }

    public boolean handleKeyEvent(KeyEvent event) {
        // Back is consumed and reported as an exit; any other key returns false for the caller to
        // process.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            notifyExit();
            return true;
        }
        return false;
    }

    public void setListener(UnavailableListener listener) {
        this.listener = listener;
    }
}
