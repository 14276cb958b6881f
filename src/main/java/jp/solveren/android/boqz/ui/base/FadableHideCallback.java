/*
 * Timer tick handler that stops the fade timer, so it fires once, and then hides its layout with
 * the fade-out animation.
 */
package jp.solveren.android.boqz.ui.base;

import jp.solveren.android.boqz.ui.cursor.TickListener;

class FadableHideCallback implements TickListener {
    final AbstractFadableLayout layout;

    @Override
    public void onTick() {
        layout.fadeController.stop();
        layout.hide(true);
    }

    FadableHideCallback(AbstractFadableLayout layout) {
        this.layout = layout;
    }
}
