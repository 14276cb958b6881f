/*
 * Fixed set of four chip slots around a D-pad. Each slot ties a key code to its arrow and chip
 * view ids, its background drawables and a text position. The palette builds its chip list by
 * iterating values(), so each constant's index must equal its declaration position (0 to 3) for
 * getChipView to find the right chip. fromKeyCode maps a key back to its slot.
 */
package jp.solveren.android.boqz.ui.player.panel.easycomment;

import android.graphics.Point;

import jp.solveren.android.app.R;

public enum ChipPosition {
    /**
     * Key codes 19, 21, 22 and 20 are Android's KeyEvent.KEYCODE_DPAD_UP, LEFT, RIGHT and DOWN
     * values.
     */
    TOP(0, 19, // 上Dパッド
            R.id.easy_comment_palette_arrow_up,
            R.id.easy_comment_palette_chip_top,
            R.drawable.kankome02,
            R.drawable.kankome02,
            new Point(0, -6)),
    LEFT(1, 21, // 左Dパッド
            R.id.easy_comment_palette_arrow_left,
            R.id.easy_comment_palette_chip_left,
            R.drawable.kankome01,
            R.drawable.kankome01,
            new Point(-7, 0)),
    RIGHT(2, 22, // 右Dパッド
            R.id.easy_comment_palette_arrow_right,
            R.id.easy_comment_palette_chip_right,
            R.drawable.kankome03,
            R.drawable.kankome03,
            new Point(7, 0)),
    /**
     * Only BOTTOM has a different alternate background, which is used when this slot becomes the
     * palette-change button.
     */
    BOTTOM(3, 20, // 下Dパッド
            R.id.easy_comment_palette_arrow_down,
            R.id.easy_comment_palette_chip_bottom,
            R.drawable.kankome04,
            R.drawable.kankome05,
            new Point(0, 6));

    private int index;
    private int keyCode;
    private int arrowViewId;
    private int chipViewId;
    private int backgroundResId;
    private int altBackgroundResId;
    /**
     * Applied to the chip's text view through setX and setY when the palette is built.
     */
    private Point offset;

    ChipPosition(
            int index,
            int keyCode,
            int arrowViewId,
            int chipViewId,
            int backgroundResId,
            int altBackgroundResId,
            Point offset
    ) {
        this.index = index;
        this.keyCode = keyCode;
        this.arrowViewId = arrowViewId;
        this.chipViewId = chipViewId;
        this.backgroundResId = backgroundResId;
        this.altBackgroundResId = altBackgroundResId;
        this.offset = offset;
    }

    /**
     * Linear search over the four slots. Any key other than the four D-pad codes yields null,
     * which callers check before use.
     */
    public static ChipPosition fromKeyCode(int code) {
        for (ChipPosition position : values()) {
            if (position.getKeyCode() == code) {
                return position;
            }
        }
        return null;
    }

    public int getIndex() {
        return index;
    }
    public int getKeyCode() {
        return keyCode;
    }
    public int getArrowViewId() {
        return arrowViewId;
    }
    public int getChipViewId() {
        return chipViewId;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getAltBackgroundResId() {
        return altBackgroundResId;
    }


    public Point getOffset() {
        return offset;
    }
}
