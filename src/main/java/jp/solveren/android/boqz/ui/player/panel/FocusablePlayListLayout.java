/*
 * Adds D-pad and cursor focus to the rotating play list. Each added thumbnail becomes focusable,
 * gets neighbour focus ids and a key listener, and is wired to the CursorPositioner given to bind.
 * When the cursor reaches a thumbnail, scaleUpView reports its item. It rotates the list if that
 * thumbnail lies left of the list top or four or more slots right of it, and otherwise it records
 * the focused offset. bind must run before any refresh, because onItemAdded, updateMetrics and
 * refresh use focusManager and focusView.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.ui.cursor.CursorPositioner;
import jp.talrolor.client.lib.common.util.Logger;
import jp.talrolor.client.lib.common.util.Pair2;

public class FocusablePlayListLayout extends RotatablePlayListLayout {

    static final String TAG = FocusablePlayListLayout.class.getSimpleName();
    private CursorPositioner focusManager;

    private View focusView;

    /**
     * Offset of the focused thumbnail from the list top, so the focused playlist position is
     * getIndex() + focusedIndex.
     */
    int focusedIndex;

    /**
     * Cleared together with blockKeys whenever a thumbnail is added.
     */
    boolean blockFocus = false;
    PlayListItemListener focusListener;

    boolean blockKeys = false;

    /**
     * Number of items kept after the list top; both isAtEnd and refresh use it.
     */
    private int previewCount = 3;

    public FocusablePlayListLayout(Context context) {
        super(context);
    }

    public FocusablePlayListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void slideItems(float offset) {
        focusView.animate().xBy(offset).alpha(0.0f).setDuration(200);
    }

    private boolean isOffRight(PlayListItem item) {
        int index = items.indexOf(item);
        int listTop = getIndex();

        // Example: with listTop 2, item index 6 is off right because 2 + 4 <= 6.
        if (listTop + 4 <= index) {
            Logger.info(TAG, "right out :index" + index + ":listTop" + listTop);
            return true;
        }

        return false;
    }

    private PlayListItem scaleDownView(View view) {
        for (Pair2 thumb : (List<Pair2>) getRotateItems()) {
            // Matches by identity, and returns null when the view is not an attached thumbnail.
            if (thumb.getFirst() == view) {
                return (PlayListItem) thumb.getSecond();
            }
        }

        return null;
    }

    private boolean isOffLeft(PlayListItem item) {
        int index = items.indexOf(item);
        int listTop = getIndex();

        if (listTop > index) {
            Logger.info(TAG, "left out :index" + index + ":listTop" + listTop);
            return true;
        }

        return false;
    }

    public void updateMetrics() {
        if (items.size() == 0) {
            Logger.info(TAG, "no items");

            return;
        }

        Logger.info(TAG, "focusedIndex" + focusedIndex);

        Point metrics = new Point(17,16);
        focusManager.placeCursor(getViewAt(getIndex() + focusedIndex), metrics);

        getViewAt(getIndex() + focusedIndex).requestFocus();
    }

    @Override
    protected void onItemAdded(View view, int index) {

        Logger.info(TAG, "added");
        blockFocus = false;
        blockKeys = false;

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        // The view id is the playlist index, so the next-focus ids index - 1 and index + 1 point
        // at the neighbouring thumbnails while those are attached.
        view.setId(index);
        view.setNextFocusLeftId(index - 1);
        view.setNextFocusRightId(index + 1);

        view.setOnKeyListener(new PlayListKeyListener(this, index));

        Point metrics = new Point(17,16);
        focusManager.attachFocusListener(view, focusView, metrics);
    }

    public void bind(CursorPositioner cursorPositioner, View focusView) {
        this.focusManager = cursorPositioner;
        this.focusView = focusView;
        this.focusManager.setListener(new FocusablePlayListListener(this));
    }

    /**
     * Returns true when the focus move was turned into a rotation of the list.
     */
    public boolean scaleUpView(View view) {
		// The focus listener hears about every thumbnail the cursor reaches, including one that
		// then causes a rotation.
		PlayListItem item = scaleDownView(view);

        if (item == null) {
           return false;
        }

        if (focusListener != null) {
            focusListener.onItemInfoChanged(item);
        }

        if (isOffLeft(item)) {
            Logger.info(TAG, "previous");

            rotateBack();

            return true;
        }

        if (isOffRight(item)) {
            Logger.info(TAG, "next");

            rotateForward();

            return true;
        }

        // Example: list top 3 and an item at playlist index 5 give focusedIndex 2.
        focusedIndex = items.indexOf(item) - getIndex();

		return false;
	}

	@Override
    protected boolean isAtEnd() {
        // Example: with 10 items and previewCount 3, index 6 already counts as the end, so a
        // forward rotation from there wraps to 0.
        return index >= items.size() - 1 - previewCount;
	}

    @Override
    public void refresh() {
        focusView.animate().alpha(1f).setDuration(200);

        focusedIndex = 0;

        // Move the list top back so that the tail of the list stays filled
        while (index + previewCount >= items.size() && index > 0) {
            // Example: 10 items at index 8 step back to 7 and then 6, where 6 + 3 < 10 ends the
            // loop. focusedIndex ends at 2, so the focus stays on item 8.
            index--;
            focusedIndex++;
        }

        super.refresh();
    }

    @Override
    protected void reload() {
        super.reload();

        // super.reload runs this class's refresh, so the cursor is placed only after the
        // thumbnails are rebuilt.
        updateMetrics();
    }

    public int getFocusedIndex() {
        return focusedIndex;
    }

    public void setFocusablePlayListLayoutEventListener(PlayListItemListener listener) {
        this.focusListener = listener;
    }

}
