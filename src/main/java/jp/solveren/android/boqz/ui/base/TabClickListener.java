/*
 * Click handler bound to one TabItem. It plays the OK sound effect, then has TabView select that
 * item, which deselects the previous one and notifies the selection listener.
 */
package jp.solveren.android.boqz.ui.base;

import android.view.View;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class TabClickListener implements View.OnClickListener {
    final TabView tabView;
    final TabItem tabItem;

    @Override
    public void onClick(View v) {
        SoundManager.getInstance().play(SoundEffect.SE_OK);
        tabView.selectItem(tabItem);
    }

    TabClickListener(TabView tabView, TabItem tabItem) {
        this.tabView = tabView;
        this.tabItem = tabItem;
    }
}
