/*
 * Horizontal tab cell with an icon and a title, inflated from a layout resource and built by
 * TabView.addItem. Construction inflates the views and shrinks the title text to fit. select and
 * deselect swap the background, text colour and icon between the two resources given at
 * construction.
 */
package jp.solveren.android.boqz.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.cursor.ViewScaler;

public class TabItem extends LinearLayout {


    private ViewScaler layoutAdjuster;
    private TextView titleView;
    private ImageView iconView;
    private int inactiveIconRes;
    private int activeIconRes;
    private String title;

    /**
     * Starts at the scaled maximum size and steps down one pixel at a time, measuring with a
     * Paint, until the title fits the scaled width. For example, a title measuring 180 at size 26
     * and 172 at size 25 ends at 25. If the minimum size is reached first, the loop stops and the
     * TextView width is fixed to the maximum instead.
     */
    private void fitTitle(String title) {
        layoutAdjuster = new ViewScaler(getContext());
        float maxWidth = layoutAdjuster.scaleX(175);
        float minSize = layoutAdjuster.scaleY(19);
        float maxSize = layoutAdjuster.scaleY(26);

        float textWidth;
        titleView.setText(title);
        Paint paint = new Paint();


        int maxWidthInt = (int) maxWidth; // 文字列幅の判断に用いるため、int型に変換
        float size = maxSize;
        paint.setTextSize(size);

        textWidth = paint.measureText(title);

        while (maxWidthInt < textWidth) {
            if (size <= minSize) {
                titleView.setWidth(maxWidthInt);
                break;
            }
            size = --size;
            paint.setTextSize(size);
            textWidth = paint.measureText(title);
        }
        // Paint sizes are in pixels, so the unit is set to pixels to match rather than left at the
        // default sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
    private void initViews() {
        inflate(getContext(), R.layout.tab_item, this);

        titleView = (TextView) findViewById(R.id.tab_item_textView);
        iconView = (ImageView) findViewById(R.id.tab_item_iamgeView);

        fitTitle(title);
    }

    public TabItem(Context context, int inactiveIconRes,
                   int activeIconRes, String title) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.inactiveIconRes = inactiveIconRes;
        this.activeIconRes = activeIconRes;
        this.title = title;

        initViews();

        iconView.setImageResource(inactiveIconRes);
    }

    protected void select() {
        setBackgroundResource(R.drawable.bg_05_4);
        titleView.setTextColor(Color.rgb(255, 153, 80));
        iconView.setImageResource(activeIconRes);
    }

    protected void deselect() {
        setBackgroundColor(Color.TRANSPARENT);
        titleView.setTextColor(Color.rgb(153, 153, 153));
        iconView.setImageResource(inactiveIconRes);
    }

}
