/*
 * Tests how comments become page layouts: mail commands set lines, alignment, colour and size, a
 * window is clamped to the video end, overlapping scrolling comments get separate rows, and
 * expired comments leave the shown list. The fake measure and the 640 by 360 positioner in overlay
 * make widths predictable.
 */
package jp.a.a.a.a.comment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class CommentLayoutTest {

    /** Width of half the font size per character. */
    private final TextMeasure measure = new TextMeasure() {
        private float size;

        @Override
        public void setBaseSize(float size) {
            this.size = size;
        }

        @Override
        public float measureWidth(String text) {
            // For example, 13 characters at base size 24 measure 156.
            return text.length() * size / 2;
        }
    };

    private CommentManager overlay() {
        CommentManager manager = new CommentManager();
        manager.setPaginator(new CommentPositioner(640, 360, true, measure));
        return manager;
    }

    @Test
    public void mailCommandsStyleTheLayout() {
        DefaultPageLayout layout = (DefaultPageLayout) new CommentStyleParser().createLayout(
                new Comment("one\ntwo", 0, 1, 500, "red ue big", "u", 0, false));
        // The fourth Comment argument, 500, comes out as start time 5000, ten times larger, and
        // the end is the start plus the layout's margin.
        layout.computeTiming(1000, 0);
        assertArrayEquals(new String[] {"one", "two"}, layout.getLines());
        assertEquals(Alignment.TOP, layout.getAlignment());
        // 0xFFFF0000 is opaque red from the red command, while ue gives TOP and big gives BIG.
        assertEquals(0xFFFF0000, layout.getStyle());
        assertEquals(FontSize.BIG, layout.getFontSize());
        assertEquals(5000, layout.getStartTime());
        assertEquals(5000 + layout.getMargin(), layout.getEndTime());

        // Premium-only colours are ignored for others and taken from premium sources.
        assertEquals(0xFFFFFFFF, new CommentStyleParser().createLayout(
                new Comment("a", 0, 1, 0, "#00ff00 truered", "u", 0, false)).getStyle());
        assertEquals(0xFF00FF00, new CommentStyleParser().createLayout(
                new Comment("a", 1, 1, 0, "truered #00ff00", "u", 0, false)).getStyle());
    }

    @Test
    public void windowEndingAfterTheVideoEndIsMovedEarlier() {
        PageLayout layout = new CommentStyleParser().createLayout(new Comment("bye", 0, 1, 9800, "", "u", 0, false));
        // vpos 9800 starts near 98000, and the window is expected to be pulled back so that it
        // ends exactly at the 100000 video end.
        layout.computeTiming(1000, 100000);
        assertEquals(100000, layout.getEndTime());
        // It has crossed the view one defaultOffset before the end.
        assertEquals(100000 - 1000, layout.getOffset() + layout.getMargin());
    }

    @Test
    public void overlappingScrollingCommentsGetDifferentRows() {
        CommentManager manager = overlay();
        // vpos 100 and 120 start at 1000 and 1200, so both are expected on screen at 1500.
        manager.showItem(ForkType.NORMAL, new Comment("first comment", 0, 1, 100, "", "u", 0, false), Integer.MAX_VALUE);
        manager.showItem(ForkType.NORMAL, new Comment("second comment", 0, 2, 120, "", "u", 0, false), Integer.MAX_VALUE);
        manager.setPadding(1500, false, Integer.MIN_VALUE);

        List items = manager.getItems(ForkType.NORMAL);
        assertEquals(2, items.size());
        PageLayout a = (PageLayout) items.get(0);
        PageLayout b = (PageLayout) items.get(1);
        assertTrue(a.getTotalHeight() > 0);
        // Rows must not overlap: one comment's bottom padding lies at or beyond the other's plus
        // its height, in either order.
        assertTrue(b.getPaddingBottom() >= a.getPaddingBottom() + a.getTotalHeight()
                || a.getPaddingBottom() >= b.getPaddingBottom() + b.getTotalHeight());
    }

    @Test
    public void commentPastItsEndIsNoLongerShown() {
        CommentManager manager = overlay();
        manager.showItem(ForkType.NORMAL, new Comment("hello", 0, 1, 100, "", "u", 0, false), Integer.MAX_VALUE);
        manager.setPadding(1500, false, Integer.MIN_VALUE);
        PageLayout shown = (PageLayout) manager.getItems(ForkType.NORMAL).get(0);

        // Moving one past the end time removes the comment from the shown list.
        manager.setPadding((int) shown.getEndTime() + 1, false, Integer.MIN_VALUE);
        assertEquals(0, manager.getItems(ForkType.NORMAL).size());
    }
}
