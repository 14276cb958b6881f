package jp.solveren.android.advertisement.filter;

/**
 * 条件.
 */
public interface Condition {

    /**
     * 条件が有効かを判定する.
     *
     * @return 条件が有効な場合にtrue
     */
    boolean isEnabled();

}
