/*
 * Displays the upgrade notice with a single button and reports confirmation to an
 * UpgradeConfirmListener. Layout inflation happens in applyAdjustments, followed by view lookup
 * and click wiring. The button and the back key both end in notifyConfirmed.
 */
package jp.solveren.android.boqz.ui.upgradecheck;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageButton;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.base.AbstractAdjustableLayout;

public class UpgradeCheckView extends AbstractAdjustableLayout {

    private ImageButton exitButton;
    private UpgradeConfirmListener listener;

    public UpgradeCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void bindViews() {
        exitButton = (ImageButton)findViewById(R.id.upgrade_dialog_button_exit);
    }

    private void bindListeners() {
        exitButton.setOnClickListener(new UpgradeExitClickListener(this));
    }

    final void notifyConfirmed() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    protected void applyAdjustments() {
        // Inflation must come before bindViews, because the button lookup searches the children
        // added here.
        inflate(getContext(), R.layout.upgrade, this);

        bindViews();
        bindListeners();
    }

    public boolean handleKeyEvent(KeyEvent event) {
        // Back is treated as confirmation, the same as the button; any other key returns false for
        // the caller.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            notifyConfirmed();
            return true;
        }
        return false;
    }

    public void setListener(UpgradeConfirmListener listener) {
        this.listener = listener;
    }
}
