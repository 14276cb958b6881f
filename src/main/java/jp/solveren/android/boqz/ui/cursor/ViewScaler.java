/*
 * Fits layouts designed for a 1280x720 screen to the real display, using width and height ratios
 * computed once from the display metrics. scaleView scales a view's fixed size, AbsoluteLayout
 * position, padding and TextView text size. It then recurses into children unless the view is an
 * AbstractAdjustableLayout. scaleX and scaleY apply the same ratios to offsets, as
 * CursorPositioner does. Each call multiplies again, so a view scaled twice grows twice.
 */
package jp.solveren.android.boqz.ui.cursor;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.ui.base.AbstractAdjustableLayout;

public class ViewScaler {

    private final static String TAG = ViewScaler.class.getSimpleName();

    private final double widthScale;
    private final double heightScale;

    public ViewScaler(Context c) {
        // 基準解像度1280x720に対する画面の倍率を求める
        WindowManager windowManager =
                (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
        Display disp = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        disp.getMetrics(metrics);

        int currentWidth = metrics.widthPixels;
        int currentHeight = metrics.heightPixels;
        // For example, 1920x1080 gives 1.5 for both ratios; text size uses only the width ratio.
        widthScale = ((double)currentWidth / (double)1280);
        heightScale = ((double)currentHeight / (double)720);
    }

    public void scaleView(View v) {

        ViewGroup.LayoutParams lp =
                v.getLayoutParams();

        if (lp != null) {
            // Only positive sizes are scaled, so MATCH_PARENT, WRAP_CONTENT and zero are left as
            // they are.
            if (lp.width > 0) {
                lp.width = (int) (lp.width * widthScale);
            }
            if (lp.height > 0) {
                lp.height = (int) (lp.height * heightScale);
            }

            if (lp instanceof AbsoluteLayout.LayoutParams) {
                Logger.info(TAG, "Not absolutelayouted");
                AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams) lp;
                alp.x = (int) (alp.x * widthScale);
                alp.y = (int) (alp.y * heightScale);
            }

            v.setLayoutParams(lp);

            // Padding is scaled only when the view has layout params.
            scalePadding(v);
        }

        if (v instanceof TextView) {
            TextView tv = (TextView)v;
            // getTextSize returns pixels, so the new size is set in pixels to avoid a second
            // density conversion.
            tv.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * widthScale));
        }

        // 子のスケールも計算
        if (v instanceof ViewGroup) {
            // スケールをかけてはいけないViewGroupの例外処理
            if (v instanceof AbstractAdjustableLayout) return;

            // Children are scaled after the parent, going depth-first.
            scaleChildren((ViewGroup) v);
        }
    }

    private void scalePadding(View v) {
        // The int cast truncates, so padding 5 at a ratio of 1.5 becomes 7.
        int paddingB = (int) scaleY(v.getPaddingBottom());
        int paddingL = (int) scaleX(v.getPaddingLeft());
        int paddingR = (int) scaleX(v.getPaddingRight());
        int paddingT = (int) scaleY(v.getPaddingTop());

        v.setPadding(paddingL, paddingT, paddingR, paddingB);
    }

    public float scaleX(float x) {
        return (float) (x * widthScale);
    }

    public float scaleY(float y) {
        return (float) (y * heightScale);
    }

    private void scaleChildren(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            scaleView(child);
        }
    }
}
