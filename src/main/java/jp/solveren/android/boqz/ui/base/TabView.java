/*
 * Horizontal row of TabItem views, holding at most maxItemCount entries and keeping the list, the
 * selected item and its index. addItem creates each item at a fixed scaled size and attaches a
 * TabClickListener and a TabKeyListener, which call back into selectItem and read the throttle.
 * The first item added is selected without notifying the listener. Later selections go through
 * selectItem, which reports the new index.
 */
package jp.solveren.android.boqz.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.ui.cursor.ThrottledKeyHandler;
import jp.solveren.android.boqz.ui.cursor.ViewScaler;

public class TabView extends LinearLayout {

    private static final String TAG = TabView.class.getSimpleName();
    private List items;
    private ViewScaler layoutAdjuster;
    private float itemWidth;
    private float itemHeight;
    /**
     * Starts at 0, so addItem adds nothing until setMaxItemCount sets a positive limit.
     */
    private int maxItemCount;
    private int selectedIndex;
    private TabItem selectedItem;

    private OnSelectionChangedListener selectionListener;
    /**
     * Shared with TabKeyListener, which calls tryPass before wrapping focus.
     */
    ThrottledKeyHandler throttle;

    final void selectItem(TabItem item) {
        if (selectedItem != null) {
            selectedItem.deselect();
        }
        selectedItem = item;
        selectedItem.select();
        // indexOf searches the items list, so an item not in it gives -1.
        int ind = getItems().indexOf(item);
        selectedIndex = ind;

        Logger.info(TAG,"selectionChanged" + ind);

        if (selectionListener != null) {
            selectionListener.onSelectionChanged(ind);
        }
    }
    private void initView() {
        items = new ArrayList<>();
        layoutAdjuster = new ViewScaler(getContext());
        itemWidth = layoutAdjuster.scaleX(256);
        itemHeight = layoutAdjuster.scaleY(54);

        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void clearItems() {
        getItems().clear();
        removeAllViews();
        // Resets to 0 even though no item remains, matching the index that addItem assumes for its
        // first item.
        selectedIndex = 0;
        selectedItem = null;
    }

    public void addItem(int inactiveIcon, int activeIcon, String title) {

        if (this.getItems().size() >= maxItemCount) {
            Logger.info(TAG,"already have max items");
            return;
        }

        TabItem tabItem = new TabItem(getContext(), inactiveIcon, activeIcon, title);
        // Every item gets the scaled 256 by 54 size, truncated to whole pixels.
        LayoutParams params = new LayoutParams((int) itemWidth, (int) itemHeight);
        tabItem.setOnClickListener(new TabClickListener(TabView.this, tabItem));
        tabItem.setOnKeyListener(new TabKeyListener(TabView.this));

        // 最初に選ばれたボタンを選択状態にする
        if (getItems().size() == 0) {
            // selectedIndex is not set here, so it keeps its value of 0, and the selection
            // listener is not called.
            tabItem.select();
            selectedItem = tabItem;
        } else {
            tabItem.deselect();
        }

        getItems().add(tabItem);
        addView(tabItem, params);

    }

    public List getItems() {
        return items;
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public TabItem getSelectedItem() {
        return selectedItem;
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    public void setThrottle(ThrottledKeyHandler throttle) {
        this.throttle = throttle;
    }

    public TabView(Context context) {
        super(context);
        initView();
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
}
