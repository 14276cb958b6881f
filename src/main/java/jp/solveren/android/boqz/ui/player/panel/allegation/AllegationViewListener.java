/*
 * Callback through which an allegation panel reports that its back button closed it.
 */
package jp.solveren.android.boqz.ui.player.panel.allegation;

public interface AllegationViewListener {
    void onBack();
}
