/*
 * Maps a vote box count of 2 to 9 to the column and row counts of its grid, which VoteGraphView
 * pairs with CellRatio to place cells.
 */
package jp.solveren.android.ui.widget;

import org.apache.commons.lang.Validate;

/**
 * グリッド数定数
 */
enum GridSize {
    BOX_2(2, 2, 1),
    BOX_3(3, 3, 1),
    BOX_4(4, 2, 2),
    BOX_5(5, 2, 3),
    BOX_6(6, 2, 3),
    BOX_7(7, 2, 4),
    BOX_8(8, 4, 2),
    BOX_9(9, 3, 3);

    private int boxCount;

    int columns;
    int rows;

    private GridSize(int boxCount, int columns, int rows) {
        this.boxCount = boxCount;
        this.columns = columns;
        this.rows = rows;
    }

    /**
     * Box数に応じたGridSize指定
     * 
     * @return GridSize
     */
    public static GridSize fromCount(int boxCount) {
        // A boxed int is never null, so this check rejects no count; counts outside 2 to 9 reach
        // the null return.
        Validate.notNull(Integer.valueOf(boxCount));
        GridSize[] gridSizes = GridSize.values();
        for (GridSize r : gridSizes) {
            if (boxCount == r.boxCount) {
                return r;
            }
        }
        return null;
    }
}
