/*
 * A Condition with no state whose isEnabled always returns true.
 */
package jp.solveren.android.advertisement.filter;

public class AlwaysEnabledCondition implements Condition {

    @Override
    public boolean isEnabled() {
        return true;
    }

}
