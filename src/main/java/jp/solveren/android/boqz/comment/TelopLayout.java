/*
 * Places single-row text layouts in a band of getLineCount rows starting at originX, using a font
 * size derived from the width. fit moves a layout downward from originX and asks findOverlap
 * whether any stocked layout collides. It returns the first free top, or -1. overlaps and indexOf
 * compare the horizontal positions of two layouts over time. measure stores the measured text
 * width in paddingTop, which overlaps later reads.
 */
package jp.solveren.android.boqz.comment;

import java.util.List;

import jp.a.a.a.a.comment.DefaultPageLayout;
import jp.a.a.a.a.comment.FontSize;
import jp.a.a.a.a.comment.PageLayout;
import jp.a.a.a.a.comment.Paginator;
import jp.a.a.a.a.comment.TextMeasure;
import jp.talrolor.client.lib.common.util.Logger;

public class TelopLayout implements Paginator {
    private static final String TAG = TelopLayout.class.getSimpleName();

    private final int width;
    private final int maxHeight;
    private final int margin;

    private final int originX;

    private final TextMeasure textMeasurer;

    private int lineCount = 2;

    public TelopLayout(int marginMilli, int width, boolean marginCorrection, int originX, TextMeasure textMeasurer) {
        this.width = width;
        // This relies on width being assigned first, because getLineHeight is derived from it.
        // lineCount is already 2 from its initializer, so the band is two line heights plus one
        // each.
        this.maxHeight = (getLineHeight() + 1) * this.getLineCount();
        this.originX = originX;
        this.textMeasurer = textMeasurer;

        if (marginCorrection) {
            // With correction on, marginMilli is ignored. For example, width 300 gives 300*4/3 =
            // 400 in integer arithmetic.
            this.margin = width * 4 / 3;
        } else {
            this.margin = marginMilli;
        }
    }

    /**
     * A line replaces the current best only if it is strictly longer, so the first of equally long
     * lines wins. A layout with no lines yields the empty string.
     */
    private String findLongestText(PageLayout layout) {
        String longestString = "";
        String[] lines = layout.getLines();

        for (String line : lines) {
            line = longestString.length() < line.length() ? line : longestString;

            longestString = line;
        }
        return longestString;
    }

    /**
     * Returns the sample itself whenever some other stocked layout overlaps it both vertically and
     * horizontally. Otherwise returns null. The vertical test treats paddingBottom as the stocked
     * layout's top. For example, a stocked layout at 10 with height 20 spans 10 to 30. A sample at
     * top 25 with height 20 hits it, because 30 > 25 and 45 > 10.
     */
    private PageLayout findOverlap(List stock, PageLayout sample, int top) {
        for (Object obj : stock) {
            PageLayout layout = (PageLayout) obj;

            int height = layout.getTotalHeight();
            if (!layout.equals(sample)
                    && height + layout.getPaddingBottom() > top
                    && sample.getTotalHeight() + top > layout.getPaddingBottom()
                    && overlaps(sample, layout)) {
                return sample;
            }
        }
        return null;
    }

    private boolean overlaps(PageLayout own, PageLayout other) {
        // The (int) casts truncate the display times. The end value is the later of each layout's
        // start plus its margin.
        int displayStartMax = (int) Math.max(other.getDisplayStart(), own.getDisplayStart());
        int displayEndMax = (int) Math.max(other.getDisplayStart() + other.getMargin(), own.getDisplayStart() + own.getMargin());

        // Compares the horizontal positions of both layouts at the later start and the later end.
        int leftSelf = indexOf(own, displayStartMax);
        int rightSelf = indexOf(own, displayEndMax);
        int leftOther = indexOf(other, displayStartMax);
        int rightOther = indexOf(other, displayEndMax);

        // True if, at either checked time, the spans from left to left+paddingTop intersect.
        // paddingTop holds the measured text width.
        return (leftSelf <= leftOther + other.getPaddingTop() && leftOther <= leftSelf + own.getPaddingTop())
                || (rightSelf <= rightOther + other.getPaddingTop() && rightOther <= rightSelf + own.getPaddingTop());
    }
    @Override
    public int count() {
        // Averages margin and width*4/3. With correction on, both are equal, so width 300 gives
        // (400+400)/2 = 400.
        return (margin + this.width * 4 / 3) / 2;
    }
    @Override
    public int fit(List stock, PageLayout layout) {
        // Only single-row layouts are placed. Any other row count is refused with -1 before the
        // stock is searched.
        if (layout.getRows() != 1) {
            Logger.info(TAG, "MULTI_LINE");
            return -1;
        }

        int top = this.originX;
        int belowY = 0;

        // Moves down line by line until no overlapping layout remains.
        while (top + Math.floor(layout.getTotalHeight()) <= this.originX + this.maxHeight) {
            // Besides the height bound, this caps the number of tries. With lineCount 2, the third
            // pass returns -1, so at most two overlap checks run.
            if (belowY >= getLineCount()) {
                Logger.info(TAG, "OUT_OF_BOUNDS_BY_TELOPLINE");
                return -1;
            }
            // Locks on the stock list so that code synchronizing on the same list cannot change it
            // during the scan.
            synchronized (stock) {
                PageLayout overlapper = findOverlap(stock, layout, top);
                if (overlapper == null) {
                    return top;
                }
                // top advances by the returned layout's height plus one, and the next pass checks
                // the new position.
                top += overlapper.getTotalHeight() + 1;
            }
            ++belowY;
        }

        Logger.info(TAG, "OUT_OF_BOUNDS");
        return -1;
    }

    @Override
    public int indexOf(PageLayout layout, int x) {
        // A linear position that is 0 when x equals the layout's offset and becomes negative as x
        // grows. The slope is (margin + text width) / layout margin. For example, margin 400,
        // paddingTop 100, layout margin 500, offset 0 and x 250 give -250.
        return (int)(-(x - layout.getOffset()) * ((double)(this.margin + layout.getPaddingTop()) / layout.getMargin()));
    }

    @Override
    public void measure(PageLayout layoutObj, float scalePer1000) {
        DefaultPageLayout layout = (DefaultPageLayout) layoutObj;

        layout.setScale(getFontSize());
        // The measurer's base size is set before measuring, so the measured width reflects this
        // layout's scale.
        this.textMeasurer.setBaseSize(layout.getScale());

        String longestString = findLongestText(layout);

        layout.setPaddingTop((int) this.textMeasurer.measureWidth(longestString));
        layout.setColumns(getLineHeight());
    }

    public int getLineCount() {
        return lineCount;
    }

    public float getFontSize() {
        // The size is proportional to width. For example, if the default size were 16, width 1056
        // would give 16*1056/11/16/1.2 = 80.
        return FontSize.DEFAULT.getSize() * 1.0f * this.width / 11.0f / 16.0f / 1.2f;
    }

    public int getLineHeight() {
        // Truncated to int. A font size of 80 gives 88.
        return (int)(getFontSize() * 1.1);
    }

}
