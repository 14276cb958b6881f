/*
 * Plugs into code that takes an advertisement filter Condition, where that condition must never
 * hold.
 */
package jp.solveren.android.boqz.ui.player.live;

import jp.solveren.android.advertisement.filter.Condition;

/**
 * 常に false を返す条件クラス。
 */
public class DisabledFeatureChecker implements Condition {

    @Override
    public boolean isEnabled() {
        return false;
    }

}
