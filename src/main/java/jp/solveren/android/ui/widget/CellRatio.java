/*
 * Maps a vote box count of 2 to 9 to the fraction of the view's width and height that each cell
 * takes. VoteGraphView looks up the entry with fromCount and multiplies its two ratios by the view
 * size.
 */
package jp.solveren.android.ui.widget;

/**
 * 投票表示領域比定数
 */
enum CellRatio {
    BOX_2(2, .4f, .4f),
    BOX_3(3, .3f, .4f),
    BOX_4(4, .4f, .4f),
    BOX_5(5, .4f, .3f),
    BOX_6(6, .4f, .3f),
    BOX_7(7, .4f, .2f),
    BOX_8(8, .2f, .4f),
    BOX_9(9, .3f, .3f);

    private int boxCount;
    private float widthRatio;
    private float heightRatio;

    private CellRatio(int boxCount, float widthRatio, float heightRatio) {
        this.boxCount = boxCount;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    final float getHeightRatio() {
        return heightRatio;
    }

    /**
     * Linear scan over the constants; a count with no entry, such as 0, 1 or 10, yields null.
     */
    public static CellRatio fromCount(int boxCount) {
        CellRatio[] ratios = CellRatio.values();
        for (CellRatio r : ratios) {
            if (boxCount == r.boxCount) {
                return r;
            }
        }
        return null;
    }

    final float getWidthRatio() {
        return widthRatio;
    }
}
