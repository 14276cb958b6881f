/*
 * Holds the single LineLimiter, which is created when this class is first used.
 */
package jp.solveren.android.boqz.ui.cursor;

class LineLimiterHolder {

    public static final LineLimiter INSTANCE = new LineLimiter();
}
