/*
 * Callbacks for confirming or toggling the summary, used by the login and registration flow.
 */
package jp.solveren.android.boqz.ui.player;

public interface SummaryActionListener {
        public void onSummaryConfirm();
        public void onSummaryToggle(boolean open);
    }
