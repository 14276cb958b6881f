/*
 * A DefaultPageLayout that derives its start and end from the comment's vpos, and can be
 * re-anchored to a playback position after which isPlaceable turns false.
 */
package jp.solveren.android.boqz.comment;

import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.a.comment.CommentData;
import jp.a.a.a.a.comment.DefaultPageLayout;

public class NicoPageLayout extends DefaultPageLayout {
    private static final String TAG = NicoPageLayout.class.getSimpleName();
    private boolean timingApplied = false;

    public NicoPageLayout(CommentData data) {
        super(data);
    }

    /**
     * Moves the window to start at lastPosition while keeping its length. Example: start 2000, end
     * 8000 and lastPosition 3000 give end 9000 and offset 3000 + bitRate + 1000.
     */
    public void applyTiming(final int lastPosition, int bitRate) {
        long diff = lastPosition - getStartTime();
        setStartTime(lastPosition);
        setOffset(lastPosition + bitRate + 1000);
        setEndTime(getEndTime() + diff);
        timingApplied = true;
    }

    public void computeNicoTiming(long defaultOffset, long scrollTime) {
        // vpos is scaled by 10 before use. Example: vpos 500, defaultOffset 1000 and margin 6000
        // give 5000, then start 3000 and end 12000.
        long vpos = getSource().getVpos() * 10;
        long start = vpos - defaultOffset - 1000;
        long end = vpos + getMargin() + defaultOffset;

        // Shift the comment earlier so that it ends at the scroll limit.
        if (0 < scrollTime && scrollTime < end) {
            // Example: end 12000 with scrollTime 10000 lowers start by 2000 to 1000, and the
            // offset becomes 3000.
            start -= (end - scrollTime);
            long post = start + 1000 + defaultOffset;
            setOffset(post);
            Logger.info(TAG, "entry :" + start + " post :" + post);
            end = scrollTime;
        }
        // An unbounded layout gets Integer.MAX_VALUE as its end, so the view never drops it as
        // expired by time.
        setEndTime(isUnbounded() ? Integer.MAX_VALUE : end);
        setStartTime(start);
    }

    public boolean isPlaceable() {
        return getSource().isAdmin() && !isHighlighted() && !timingApplied;
    }

}
