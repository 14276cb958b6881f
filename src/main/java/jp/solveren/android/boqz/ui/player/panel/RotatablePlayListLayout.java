/*
 * Horizontal carousel of play list thumbnails on an AbsoluteLayout, positioned around an index
 * into items. Only thumbnails from index - 2 to index + 5 are attached, and rotateItems pairs each
 * attached view with its PlayListItem. Lookups map views back to positions with items.indexOf.
 * refresh rebuilds that window, while rotateForward and rotateBack move it one slot: they enlarge
 * the new current item, drop thumbnails that left the window and add the one that entered, or wrap
 * around by sliding everything out. The animating flag, set when a scale-up or slide-out starts,
 * makes rotate and slideOutItems refuse new moves while it is true.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.live.LiveInfo;
import jp.solveren.android.boqz.video.VideoInfo;
import jp.solveren.android.boqz.ui.cursor.ViewScaler;
import jp.solveren.android.boqz.ui.player.AbstractThumbnailView;
import jp.solveren.android.boqz.ui.player.live.LiveThumbnailView;
import jp.solveren.android.boqz.ui.player.video.VideoThumbnailView;
import jp.talrolor.client.lib.common.util.Logger;
import jp.talrolor.client.lib.common.util.Pair2;

public class RotatablePlayListLayout extends AbsoluteLayout {

    /**
     * Playlist position of the current item; thumbnail slots are positions relative to it.
     */
    protected int index;
    protected List items;
    protected float scaledItemWidth;
    protected float scaledItemHeight;
    private ViewScaler thumbnailSizer;
    protected int itemMarginPx;
    protected int itemTopPx;
    protected int itemLeftPx;
    private int itemTop;
    private int itemLeft;
    private int itemMargin;
    private float itemWidth;
    private float itemHeight;
    private float focusItemWidth;
    private float focusItemHeight;
    /**
     * Pairs of (thumbnail view, PlayListItem) for the attached window. Their order is not relied
     * on, because lookups go through items.indexOf.
     */
    private ArrayList rotateItems;

    private static final String TAG = RotatablePlayListLayout.class.getSimpleName();
    private PlayListItemInfoListener rotateListener;
    /**
     * Playlist index whose thumbnail is enlarged when it is added; the -1 set by initialize
     * matches no item.
     */
    private int playingIndex;

    private float focusScaleX;

    private float focusScaleY;

    boolean animating;

    public RotatablePlayListLayout(Context context) {
        super(context);
        initialize(context);
    }

    public RotatablePlayListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void updateMetrics() {
        scaledItemHeight = thumbnailSizer.scaleY(getItemHeight());
        scaledItemWidth = thumbnailSizer.scaleX(getItemWidth());

        // The focus scale is focus size over normal size, e.g. 260 / 200 = 1.3. Item width and
        // height must be set non-zero first, because a zero divisor makes the float scale infinite
        // or NaN.
        focusScaleX = getFocusItemWidth() / getItemWidth();
        focusScaleY = getFocusItemHeight() / getItemHeight();

        itemMarginPx = (int) thumbnailSizer.scaleX(getItemMargin());
        itemTopPx = (int) thumbnailSizer.scaleY(getItemTop());
        // The left edge already includes one margin, so slot 0 starts a margin in from itemLeft.
        itemLeftPx = (int) thumbnailSizer.scaleX(getItemLeft()) + itemMarginPx;
    }

	private void slideItems(float offset) {
		for (Pair2 thumb : (List<Pair2>) getRotateItems()) {
			// Each slot is recomputed from the updated index, so a one-step change of index moves
			// every thumbnail exactly one slot.
			int newPosition = items.indexOf(thumb.getSecond()) - index;

			View v = (View) thumb.getFirst();

            v.setAlpha(1f);

            v.animate()
                    .x(computeItemX(newPosition))
                    .setDuration(200)
                    .setListener(new InvalidateAnimatorListener(this));
		}
	}

    private void addThumbnailView(int position, PlayListItem item){
        Logger.info(TAG, "addThumbnailView" + position + ":" + item.getId());

        AbstractThumbnailView thumbnail = null;
        if (item instanceof VideoInfo) {
            thumbnail = new VideoThumbnailView(getContext());
        } else if (item instanceof LiveInfo) {
            thumbnail = new LiveThumbnailView(getContext());
        }
        thumbnail.setPlayListItem(item);
        thumbnail.updateThumbnail();

        int newX = computeItemX(position);

        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams((int) scaledItemWidth, (int) scaledItemHeight, newX, itemTopPx);
        Pair2 thumbPair = new Pair2(thumbnail, item);

        // Negative slots are prepended to rotateItems, and all others are appended.
        if (position < 0) {
            getRotateItems().add(0, thumbPair);
        } else {
            getRotateItems().add(thumbPair);
        }

        addView(thumbnail, params);

        int itemIndex = items.indexOf(item);

        // Only the playing item is enlarged here; refresh and rotate scale the current item.
        if (itemIndex == playingIndex) {
            scaleUpView(thumbnail);
        }

        // The hook receives the playlist index, not the slot.
        onItemAdded(thumbnail, itemIndex);
    }

    protected void onItemAdded(View view, int index) {
    }

    private void initialize(Context context) {
        items = new ArrayList();
        rotateItems = new ArrayList();

        thumbnailSizer = new ViewScaler(context);

        playingIndex = -1;
	}

    private void scaleUpView(View view) {
        // Set before the animation starts, so rotate and slideOutItems refuse new moves from this
        // point.
        animating = true;

        Logger.info(TAG, "ScaleX" + focusScaleX + ":scaleY" + focusScaleY);

        view.animate()
                .scaleX(focusScaleX)
                .scaleY(focusScaleY)
                .setDuration(200)
                .setListener(new ResetAnimatorListener(this));
	}

    private void addPlaceholderIcon(ViewGroup vg) {
        // Fills the given group with a centred placeholder icon at full size.
        LayoutParams params = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 0, 0);
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER);
        image.setImageResource(R.drawable.icon_11);
        vg.addView(image, params);
    }

    private void rotate(boolean back) {
        // With zero or one item, or while animating is true, nothing happens and no sound plays.
        if (!canRotate()) { return; }

        SoundManager.getInstance().play(SoundEffect.SE_SLIDELIST_MOVE);

        // The outgoing current item shrinks back to normal size before index changes.
        scaleDownView(getViewAt(index));

        if (back) {
            Logger.info(TAG, "rotateBack");

            // Wrap around from the first item to the last one
            if (index == 0) {
                // Wrap paths return early: slideOutItems notifies the listener itself, and nothing
                // is enlarged, pruned or added here.
                index = items.size() - 1;
                wrapToEnd();
                return;
			}
            index--;
            shiftBackward();
        } else {
            Logger.info(TAG, "rotateForward");

            // Wrap around from the end back to the first item
            if (isAtEnd()) {
                index = 0;
                wrapToStart();
                return;
            }
            // Example: a forward rotation at index 3 makes index 4. The window becomes 2 to 9,
            // item 1 is removed, and item 9 is added at slot 5.
            index++;

            shiftForward();
        }

        scaleUpView(getViewAt(index));

        if (rotateListener != null) {
            rotateListener.onPlayListItemInfo(getItem());
        }

        // Pruning runs after index changes, so the kept range follows the new index.
        removeFarItems();

        if (back) {
            addPreviousItem();
        } else {
            addNextItem();
        }
	}

    private int computeItemX(int newPosition) {
        // Example with itemLeftPx 40, width 200, margin 10 and scale 1.3: slot 2 gives 40 + 220 *
        // 2 = 480 plus 30 = 510, slot -1 gives -180 minus 30 = -210, and slot 0 stays 40. The
        // compound += narrows the float result back to int.
        int newX = (int) (itemLeftPx + (scaledItemWidth + itemMarginPx * 2) * newPosition);

        // Leave room for the enlarged focused item
        if (newPosition > 0) {
            newX += scaledItemWidth * (focusScaleX - 1f) / 2f;
        } else if (newPosition < 0) {
            newX -= scaledItemWidth * (focusScaleX - 1f) / 2f;
        }

        return newX;
    }

	private void slideOutItems(float offset) {
		if (isAnimating()) {
            Logger.info(TAG, "animating");

			return;
		}

		// Set before the animations start, so a second wrap request during the slide returns
		// early.
		animating = true;

		for (Pair2 thumb : (List<Pair2>) getRotateItems()) {
			View v = (View) thumb.getFirst();
            v.animate()
                    .xBy(offset)
                    .alpha(0f)
                    .setDuration(200)
                    .setListener(new CollapseAnimatorListener(this));
		}

        if (rotateListener != null) {
            // getItem already reflects the wrapped index that rotate set.
            rotateListener.onPlayListItemInfo(getItem());
        }
	}

    private void scaleDownView(View previous) {
        // No animator listener is attached, so shrinking never changes animating.
        previous.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(200);
	}

	private void removeFarItems() {
        Iterator i = getRotateItems().iterator();

		while (i.hasNext()) {
            Pair2 thumb = (Pair2) i.next();

			PlayListItem disposed = (PlayListItem) thumb.getSecond();
			int indexOfDisposed = items.indexOf(disposed);
			// Keeps playlist indices index - 2 through index + 5, the same window that refresh
			// builds; at index 4, items 2 to 9 stay. Removal goes through the iterator, which
			// avoids ConcurrentModificationException.
			if (indexOfDisposed <= index + 6 - 1 && indexOfDisposed >= index - 2) {
				continue;
			}
            removeView((View) thumb.getFirst());
            i.remove();
            Logger.info(TAG, "remove at " + indexOfDisposed);
		}
	}

	private void addNextItem() {
        Logger.info(TAG, "add next");

        // index + 5 is the item entering slot 5; nothing is added past the end of the list.
        int newItem = index + 6 - 1;

		if (items.size() > newItem) {
            addThumbnailView(5, (PlayListItem) items.get(newItem));
        }
	}

	private void addPreviousItem() {
        Logger.info(TAG, "add previous");

        // index - 2 enters at slot -2; nothing is added before the first item.
        int newItem = index - 2;

        if (newItem >= 0) {
            addThumbnailView(-2, (PlayListItem) items.get(newItem));
        }
	}

	private boolean canRotate() {

        if (items.size() <= 1) {
            Logger.info(TAG, "not need rotate");

            return false;
        }

		if (isAnimating()) {
            Logger.info(TAG, "animating");

			return false;
		}

		return true;
	}

    private void shiftBackward() {
        // One slot is the item width plus a margin on each side.
        float margin = scaledItemWidth + itemMarginPx * 2;
        slideItems(margin);
    }

    private void shiftForward() {
        float margin = scaledItemWidth + itemMarginPx * 2;
        slideItems(-1f * margin);
    }

	private void wrapToEnd() {
        // The slide-out distance is 400 design units, scaled to the screen. Wrapping back to the
        // end slides everything left, and wrapping forward to the start slides it right.
        float offsetX = thumbnailSizer.scaleX(400);
		slideOutItems(-offsetX);
	}

	private void wrapToStart() {
        float offsetX = thumbnailSizer.scaleX(400);
		slideOutItems(offsetX);
	}

    private void setScale(View view) {
        // Applies the focus scale at once, without animation, and leaves animating untouched.
        view.setScaleX(focusScaleX);
        view.setScaleY(focusScaleY);
    }

	public View getViewAt(int index) {
        for (Pair2 thumb : (List<Pair2>) getRotateItems()) {
            Object item = thumb.getSecond();
            // indexOf returns the first match, so an item listed twice always resolves to its
            // first position.
            int position = items.indexOf(item);

            if (position == index) {
                return (View) thumb.getFirst();
            }
        }

        // Returns null when the item at that index has no attached thumbnail.
        return null;
	}

    protected boolean isAtEnd() {
        // With 10 items the end is index 9; FocusablePlayListLayout moves it earlier.
        return index >= items.size() - 1;
    }

    public void refresh() {
        Logger.info(TAG, "refresh");

        updateMetrics();

        // Clearing both lists first means each refresh rebuilds from scratch, and an empty
        // playlist leaves the layout empty.
        getRotateItems().clear();
        removeAllViews();

        if (items.size() == 0) {
            return;
        }

        // Loads slots -2 through 5 and skips positions outside the playlist; index 0 of 4 items
        // loads only slots 0 to 3.
        for (int i = -2; i < 5 + 1; i++) {
            int loadIndex = index + i;
            if (items.size() <= loadIndex || loadIndex < 0) {
                continue;
			}
            addThumbnailView(i, (PlayListItem) items.get(loadIndex));
		}

        setScale(getViewAt(index));

        if (rotateListener != null) {
            rotateListener.onPlayListItemInfo(getItem());
        }
	}

    protected void reload() {
        // Hook for subclasses; FocusablePlayListLayout places the cursor after it.
        refresh();
    }

    public boolean isAnimating() {
        return animating;
    }

    public void rotateForward() {
        rotate(false);
    }

    public float getFocusItemHeight() {
        return focusItemHeight;
    }

    public float getFocusItemWidth() {
        return focusItemWidth;
    }

    public int getIndex() {
        Logger.info(TAG, "index" + index);

        return index;
    }

    public PlayListItem getItem() {
        // Throws IndexOutOfBoundsException when items is empty, as List.get does for any invalid
        // index.
        return (PlayListItem) items.get(index);
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getItemLeft() {
        return itemLeft;
    }

    public int getItemMargin() {
        return itemMargin;
    }

    public int getItemTop() {
        return itemTop;
    }

    public float getItemWidth() {
        return itemWidth;
    }

    public List getRotateItems() {
        return rotateItems;
    }

    public void rotateBack() {
        rotate(true);
    }

    public void setFocusItemHeight(float focusItemHeight) {
        this.focusItemHeight = focusItemHeight;
    }

    public void setFocusItemWidth(float focusItemWidth) {
        this.focusItemWidth = focusItemWidth;
    }

    public void setIndex(int index) {
        this.index = index;

        // Setting the index rebuilds the window at once, so items and sizes must already be set.
        refresh();
    }

    public void setItemHeight(float itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setItemLeft(int itemLeft) {
        this.itemLeft = itemLeft;
    }

    public void setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
    }

    public void setItemTop(int itemTop) {
        this.itemTop = itemTop;
    }

    public void setItemWidth(float itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItems(List items) {
        // The list is stored as given, and nothing is redrawn until refresh or setIndex runs.
        this.items = items;
    }

    public void setListener(PlayListItemInfoListener listener) {
        this.rotateListener = listener;
    }

    public void setPlayingIndex(int playingIndex) {
        // Takes effect only for thumbnails added afterwards.
        this.playingIndex = playingIndex;
    }

}
