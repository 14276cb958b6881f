/*
 * Keeps comment layouts per ForkType in two sets of synchronized lists: pending, sorted by start
 * time, and displayed, the ones currently shown. Incoming comments become NicoPageLayouts, are
 * timed from the current DisplayDuration and scroll limit, are measured, and wait in pending. Each
 * setPadding call acts as one playback tick: it drops expired layouts (or all displayed ones on a
 * seek back or force), moves due pending layouts into displayed through the paginator, recomputes
 * left padding and fires the appear or disappear listener. A paginator must be set before comments
 * are shown or positions pushed, because every measuring step calls it.
 */
package jp.solveren.android.boqz.comment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jp.solveren.android.boqz.comment.ngword.NgWordFilter;
import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.a.comment.Alignment;
import jp.a.a.a.a.comment.CommentData;
import jp.a.a.a.a.comment.CommentPositioner;
import jp.a.a.a.a.comment.CommentView2;
import jp.a.a.a.a.comment.DefaultPageLayout;
import jp.a.a.a.a.comment.ForkType;
import jp.a.a.a.a.comment.PageLayout;
import jp.a.a.a.a.comment.Paginator;

public class NicoCommentView implements CommentView2 {
    private static final String TAG = NicoCommentView.class.getSimpleName();
    /**
     * One synchronized list per ForkType, indexed by ForkType.getIndex(). Layouts wait here,
     * sorted by start time, until layoutList takes them.
     */
    private final List pending;
    /**
     * Parallel per-ForkType lists of the layouts currently shown. layoutList caps each one at 40
     * entries.
     */
    private final List displayed;
    private final NicoStyleParser styleParser;
    private Paginator paginator;
    /**
     * Position from the previous setPadding call. A smaller new position is treated as playback
     * moving back.
     */
    private int lastPosition = 0;
    private int padding;
    private NgWordFilter ngWordFilter;
    /**
     * True only when the paginator's class is exactly CommentPositioner. In that case every fork
     * is laid out, and non-NORMAL alignments follow their own margin and padding rules.
     */
    private boolean usesPositioner;
    private int fadeRange = 0;
    /**
     * Scroll limit set by scrollTo, where 0 or less means no limit. Otherwise, layouts whose
     * offset lies beyond it are refused, and Nico timings are pulled in to end at it.
     */
    private long scrollTime;
    private TelopEventListener listener;
    /**
     * Last state reported to the listener, so a notice goes out only on a change unless forced.
     */
    private boolean appeared;
    private DisplayDuration duration;
    private float fontScale = 1f;
    /**
     * Admin comments are re-anchored to the current position only while this is true.
     */
    private boolean loading;
    /**
     * A backward position clears the display only while this is true.
     */
    private boolean visible = false;
    private PlayerViewListener changeListener;

    public NicoCommentView() {
        pending = new ArrayList(ForkType.values().length);
        for (int i=0; i<ForkType.values().length; i++) {
            pending.add(Collections.synchronizedList(new LinkedList()));
        }

        displayed = new ArrayList(ForkType.values().length);
        for (int i=0; i<ForkType.values().length; i++) {
            displayed.add(Collections.synchronizedList(new LinkedList()));
        }
        styleParser = new NicoStyleParser();
        duration = DisplayDuration.MIDDLE;
    }


    @Override
    public int getOffsetFor(int index) {
        // Example: with fadeRange 10 and index 5, alpha is 0.8 and the result is 204. Index 0,
        // indices at or past fadeRange, and any fadeRange below 1 all give 0xff.
        if (fadeRange < 1 || index < 1 || index >= fadeRange) {
            return 0xff;
        }
        // Alpha grows from 60% to 100% across the fade range.
        float alpha = 0.6f + ((float) index / (float) fadeRange) * 0.4f;
        return (int) (alpha * 0xff);
    }

    @Override
    public List getItems(ForkType which) {
        return (List) displayed.get(which.getIndex());
    }

    @Override
    public void relayoutDisplayed() {
        // Re-measures every displayed layout at the current font scale and fits it again among its
        // fork's displayed layouts, storing the result as its bottom padding.
        for (Object object : displayed) {
            List displayed = (List) object;
            synchronized (displayed) {
                for (Object layoutObject : displayed) {
                    PageLayout layout = (PageLayout) layoutObject;
                    paginator.measure(layout, fontScale);
                    ((DefaultPageLayout) layout).setPaddingBottom(paginator.fit(displayed, layout));
                }
            }
        }

    }

    @Override
    public void setFontSize(float scale) {
        // Only stores the scale. It takes effect at the next measure in showLayout, layoutList or
        // relayoutDisplayed.
        Logger.info(TAG, "setFontscale() :" + String.valueOf(scale));
        fontScale = scale;
    }

    @Override
    public void setPadding(int position, boolean force, int padding) {
        // The padding is stored and also passed to layoutAll, where it serves as the threshold
        // compared with each comment's fork value.
        this.padding = padding;

        // Going back in time clears the displayed layouts and their highlights, so the pass below
        // lays everything out from scratch.
        if (lastPosition > position && visible) {
            Logger.info(TAG, "position is back, so clear display comments");
            clearDisplayed();
            lastPosition = 0;
        }

        // force clears everything. Otherwise, only layouts whose start..end range no longer
        // contains position are removed.
        if (force) {
            clearDisplayed();
            lastPosition = 0;
        } else {
            removeExpired(position);
        }
        // Order matters: removals come first so fit sees only the surviving layouts, then new
        // layouts are placed, then left padding is set for all displayed ones, and last the
        // appearance check runs on the result.
        layoutAll(position, padding);
        updatePosition(position);
        notifyAppearance(force);
    }

    private void layoutAll(int position, int bitRate) {
        // Without a CommentPositioner, only the NORMAL fork is laid out; with one, every fork is.
        if (!usesPositioner) {
            int index = ForkType.NORMAL.getIndex();
            layoutList((List) pending.get(index), displayedFor(index), position, bitRate);
        } else {
            for (int index = 0; index < ForkType.values().length; index++) {
                layoutList((List) pending.get(index), displayedFor(index), position, bitRate);
            }
        }
    }

    @Override
    public void scrollTo(long position) {
        scrollTime = position;
    }

    @Override
    public void setPaginator(Paginator paginator) {
        this.paginator = paginator;
        // An exact class check, so a subclass of CommentPositioner counts as no positioner. The
        // forced setPadding below then rebuilds the display at the last position with the new
        // paginator.
        usesPositioner = paginator.getClass() == CommentPositioner.class;
        if (changeListener != null) {
            Logger.info(TAG, "onPositionServiceChanged");
            changeListener.onChanged();
        }
        setPadding(lastPosition, true, padding);
    }

    @Override
    public void refresh() {
        // Empties displayed and pending for every fork, so later ticks show nothing until new
        // comments arrive.
        clearDisplayed();
        for (Object object : pending) {
            List pendinglayouts = (List) object;
            pendinglayouts.clear();
        }
        fadeRange = 0;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void showItems(ForkType which, List items, int bitRate) {
        // Replaces one fork's contents: its pending and displayed lists are emptied before the new
        // items are parsed and queued.
        clearForkType(which);
        for (Object item : items) {
            showItem(which, (CommentData) item, bitRate);
        }
    }

    @Override
    public void showItem(ForkType which, CommentData comment, int bitRate) {
        PageLayout layout = styleParser.createLayout(comment);
        showLayout(which, layout, bitRate);
    }

    public void showLayout(ForkType which, PageLayout layout, int bitRate) {
        showLayout(which, layout, bitRate, fontScale);
    }

    @Override
    public void showLayout(ForkType which, PageLayout layout, int bitRate, float scale) {
        // Ineligible layouts are dropped silently, without any notice to the caller.
        if (!isEligibleLayout(layout)) {
            return;
        }
        prepareLayout(layout);
        List pendinglayouts = (List) pending.get(which.getIndex());
        synchronized (pendinglayouts) {
            // Keep the pending list sorted by start time.
            int insertPosition = 0;
            for (Object object : pendinglayouts) {
                PageLayout pending = (PageLayout) object;
                // Strict less-than places a new layout after existing ones with an equal start
                // time, so ties keep their arrival order.
                if (layout.getStartTime() < pending.getStartTime()) {
                    break;
                }
                insertPosition++;
            }
            pendinglayouts.add(insertPosition, layout);
            // When bitRate is not Integer.MAX_VALUE, it caps the list size and the
            // earliest-starting layouts are dropped: with bitRate 3 and 5 entries, the first 2 are
            // removed.
            if (bitRate != Integer.MAX_VALUE && pendinglayouts.size() > bitRate) {
                pendinglayouts.subList(0, pendinglayouts.size() - bitRate).clear();
            }
        }
    }

    private boolean isEligibleLayout(PageLayout layout) {
        // Accepts only NicoPageLayouts, and when a scroll limit is set, only those whose offset is
        // at or before it.
        return (scrollTime <= 0 || layout.getOffset() <= scrollTime) &&
            layout instanceof NicoPageLayout;
    }

    /**
     * Timing is computed before measuring. Clearing the highlight lets a re-shown layout be taken
     * again by layoutList.
     */
    private void prepareLayout(PageLayout layout) {
        adjustTiming(layout);
        layout.setHighlighted(false);
        paginator.measure(layout, fontScale);
    }

    private void layoutList(List pendinglayouts, List displayed, int position, int bitRate) {

        // Walks pending in start order. Layouts failing isVisibleAt are skipped before the start
        // check, and the first visible one that starts after position ends the walk, since every
        // later one starts no earlier.
        synchronized (pendinglayouts) {
            for (Object object : pendinglayouts) {
                PageLayout layout = (PageLayout) object;
                if (!isVisibleAt(layout, position, bitRate)) {
                    continue;
                } else if (layout.getStartTime() > position) {
                    break;
                }
                // Every queued layout is a NicoPageLayout, because isEligibleLayout admits no
                // other type.
                NicoPageLayout nicoLayout = (NicoPageLayout) layout;
                // Placeable admin comments are re-anchored to start at the current position while
                // loading is true.
                if (canPlaceLayout(nicoLayout)) {
                    nicoLayout.applyTiming(position, 1000);
                }
                // Marked highlighted whether or not it fits, so isVisibleAt skips it on later
                // passes.
                nicoLayout.setHighlighted(true);
                paginator.measure(nicoLayout, fontScale);
                synchronized (displayed) {
                    nicoLayout.setPaddingBottom(paginator.fit(displayed, nicoLayout));
                    // A negative bottom padding from fit means there is no room, and the layout is
                    // not added.
                    if (nicoLayout.getPaddingBottom() >= 0) {
                        displayed.add(layout);
                    }
                    // Above 40 entries, the oldest displayed layout is dropped; only one is
                    // removed per added layout.
                    if (displayed.size() > 40) {
                        Logger.info(TAG, "slot limit (40) is over ");
                        displayed.remove(0);
                    }
                }
            }
        }
    }

    private boolean isVisibleAt(PageLayout layout, int position, int bitRate) {
        // True when the layout has not ended, is not already highlighted, has a source fork value
        // at least equal to the threshold, and is not filtered by NG words.
        return layout.getEndTime() >= position &&
            !layout.isHighlighted() && layout.getSource().getFork() >= bitRate &&
            !isFiltered(layout);
    }

    private boolean canPlaceLayout(NicoPageLayout layout) {
        // Requires loading, an admin comment not yet highlighted or re-timed, and NORMAL alignment
        // unless no positioner is in use.
        return loading && layout.isPlaceable() &&
            (layout.getAlignment() == Alignment.NORMAL || !usesPositioner);
    }

    private void removeExpired(int position) {
        // Drops displayed layouts whose start..end range excludes position and clears their
        // highlight. Example: a layout spanning 1000..5000 is removed at position 6000.
        for (Object object : displayed) {
            List displayed = (List) object;
            synchronized (displayed) {
                for (Iterator iterator = displayed.iterator(); iterator.hasNext(); ) {
                    PageLayout layout = (PageLayout) iterator.next();
                    if (position < layout.getStartTime() || position > layout.getEndTime()) {
                        layout.setHighlighted(false);
                        iterator.remove();
                    }
                }
            }
        }
    }

    private void updatePosition(int position) {
        // Records the position first, then sets each displayed layout's left padding from
        // paginator.indexOf. Layouts that are NORMAL-aligned, or all layouts when no positioner is
        // used, add paginator.count() to that offset.
        lastPosition = position;
        for (Object object : displayed) {
            List displayed = (List) object;
            synchronized (displayed) {
                for (Object layoutObject : displayed) {
                    PageLayout layout = (PageLayout) layoutObject;
                    synchronized (layout) {
                        int offset = paginator.indexOf(layout, position);
                        if (layout.getAlignment() != Alignment.NORMAL && usesPositioner) {
                            ((DefaultPageLayout) layout).setPaddingLeft(offset);
                        } else {
                            ((DefaultPageLayout) layout).setPaddingLeft(offset + paginator.count());
                        }
                    }
                }
            }
        }
    }

    private void notifyAppearance(boolean force) {
        // hasAnyPending checks the displayed lists through getItems. The listener hears appeared
        // or disappeared only when that state flips, or on every forced tick.
        boolean pending = hasAnyPending();
        if (appeared != pending || force) {
            appeared = pending;
            if (listener != null) {
                if (appeared) {
                        Logger.info(TAG, "onCommentAppeared");
                    listener.onAppeared();
                } else {
                        Logger.info(TAG, "onCommentDisappeared");
                    listener.onDisappeared();
                }
            }
        }
    }

    private boolean isFiltered(PageLayout layout) {
        // Admin comments bypass the NG-word filter, and a null filter filters nothing.
        if (ngWordFilter != null &&
            !layout.getSource().isAdmin() && ngWordFilter.matches(layout.getSource())) {
            Logger.info(TAG, layout.getSource().getText() + "is filtered");
            return true;
        }
        return false;
    }

    /**
     * Empties one fork's pending and displayed lists without clearing highlights.
     */
    private void clearForkType(ForkType fork) {
        ((List) pending.get(fork.getIndex())).clear();
        ((List) displayed.get(fork.getIndex())).clear();
    }

    private List displayedFor(int index) {
        return (List) displayed.get(index);
    }

    private void clearDisplayed() {
        for (Object object : displayed) {
            List displayed = (List) object;
            synchronized (displayed) {
                // Highlights are cleared before emptying, so layouts still in pending can be taken
                // again.
                for (Object layoutObject : displayed) {
                    PageLayout layout = (PageLayout) layoutObject;
                    layout.setHighlighted(false);
                }
            }
            displayed.clear();
        }
    }

    public void setListener(TelopEventListener listener) {
        this.listener = listener;
    }

    public void setChangeListener(PlayerViewListener listener) {
        changeListener = listener;
    }

    public void setDuration(DisplayDuration duration) {
        // Recomputes the timing of every pending layout with the new duration, then forces a full
        // relayout at the last position.
        this.duration = duration;
        adjustAllPending();
        setPadding(lastPosition, true, padding);
    }

    private void adjustTiming(PageLayout layout) {
        NicoPageLayout nicoLayout = (NicoPageLayout) layout;
        // The duration becomes the margin for NORMAL comments, or for every comment when no
        // positioner is used; the others keep their margin.
        if (nicoLayout.getAlignment() == Alignment.NORMAL || !usesPositioner) {
            nicoLayout.setMargin(duration.getDurationMs());
        }
        // Timing uses computeTiming with a positioner and computeNicoTiming without one, each with
        // a default offset of 1000 and the scroll limit.
        if (usesPositioner) {
            nicoLayout.computeTiming(1000, scrollTime);
        } else {
            nicoLayout.computeNicoTiming(1000, scrollTime);
        }
    }

    private boolean hasAnyPending() {
        for (int index = 0; index < ForkType.values().length; index++) {
            ForkType fork = ForkType.values()[index];
            if (getItems(fork).size() != 0) {
                return true;
            }
        }
        return false;
    }

    private void adjustAllPending() {
        for (Object object : pending) {
            List pendinglayouts = (List) object;
            synchronized (pendinglayouts) {
                for (Object layoutObject : pendinglayouts) {
                    PageLayout layout = (PageLayout) layoutObject;
                    adjustTiming(layout);
                }
            }
        }
    }

    public void setNgWordFilter(NgWordFilter ngWordFilter) {
        this.ngWordFilter = ngWordFilter;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isUsingPositioner() {
        return usesPositioner;
    }
}
