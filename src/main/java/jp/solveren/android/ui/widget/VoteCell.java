/*
 * Holds one laid-out vote box: its position, size, label, value text and selected flag, all fixed
 * at construction. Drawing code reads the rectangle and asks the cell for text sizes scaled to its
 * height and for x and baseline positions measured with the Paint it will draw with.
 */
package jp.solveren.android.ui.widget;

import android.graphics.Paint;

public class VoteCell {

    private final int index;
    private final int x;
    private final int y;
    private final float width;
    private final float height;
    private final String label;
    private final String valueText;
    private final boolean selected;

    public VoteCell(int index, int x, int y, float width, float height, String label, String valueText, boolean selected) {
        this.index = index;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.label = label;
        this.valueText = valueText;
        this.selected = selected;
    }

    /**
     * Left padding that centres text in the cell; width 100 and text 40 wide give 30, and it goes
     * negative when the text is wider than the cell.
     */
    private float measureCenterOffset(Paint paint, String text) {
        float textWidth = paint.measureText(text);
        return (this.width - textWidth) / 2;
    }

    private float getValueCenterOffset(Paint paint) {
        return measureCenterOffset(paint, this.valueText);
    }

    /**
     * A sixth of the height, floored at 8 like the value size; height 30 gives 5, raised to 8.
     */
    public int getLabelTextSize() {
        float textSize = this.height / 6f;
        if (textSize < 8) {
            textSize = 8;
        }
        return (int)textSize;
    }

    public int getValueTextSize() {
        float textSize = this.height / 4f;
        if (textSize < 8) {
            textSize = 8;
        }
        return (int)textSize;
    }

    public float getCenterX() {
        return this.x + this.width / 2;
    }

    /**
     * Ascent is negative, so -(ascent+descent)/2 moves the baseline down by half the glyph height
     * from the cell's middle, centring the label.
     */
    public float getLabelBaselineY(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float offsetY = -(fm.ascent + fm.descent) / 2;
        return this.y + this.height / 2 + offsetY;
    }

    /**
     * Puts the value on the bottom edge: its line's top sits textHeight above y+height, and
     * subtracting ascent steps from that top to the baseline.
     */
    public float getValueBaselineY(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        return this.y - fm.ascent + this.height - textHeight;
    }

    public float getValueX(Paint paint) {
        return this.x + getValueCenterOffset(paint);
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public String getLabel() {
        return this.label;
    }

    public String getValueText() {
        return this.valueText;
    }

    public boolean isSelected() {
        return this.selected;
    }

}
