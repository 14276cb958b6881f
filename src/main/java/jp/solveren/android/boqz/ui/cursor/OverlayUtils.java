/*
 * Adds a full-size, transparent RelativeLayout to a ViewGroup, with a touch listener that consumes
 * every touch event.
 */
package jp.solveren.android.boqz.ui.cursor;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class OverlayUtils {
    // タッチ操作を防ぐための透明Viewをオーバーレイする
    public static void addTouchBlocker(ViewGroup v) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout blocker = new RelativeLayout(v.getContext());
        blocker.setOnTouchListener(new TouchBlocker());

        v.addView(blocker, lp);
    }
}
