/*
 * A singleton that attaches a one-shot LineLimitListener to a TextView, so the limit takes effect
 * after the next layout pass.
 */
package jp.solveren.android.boqz.ui.cursor;

import android.view.ViewTreeObserver;
import android.widget.TextView;

// テキストビューに対して最大行数を設定するユーティリティ
public class LineLimiter {
    LineLimiter() { }

    public static LineLimiter getInstance() {
        return LineLimiterHolder.INSTANCE;
    }

    public void limitLines(TextView v, int maxLines) {
        ViewTreeObserver vto = v.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new LineLimitListener(this, v, maxLines));
    }
}
