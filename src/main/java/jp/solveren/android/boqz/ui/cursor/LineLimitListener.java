/*
 * A one-shot layout listener that trims a TextView's text to a maximum number of lines. On the
 * first layout it unregisters itself. If the text then spans more than maxLines, it ellipsizes the
 * whole text to the summed widths of the first maxLines lines and sets the shortened text.
 */
package jp.solveren.android.boqz.ui.cursor;

import android.os.Build;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class LineLimitListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LineLimiter owner;
    final TextView view;
    final int maxLines;

    LineLimitListener(LineLimiter owner, TextView view, int maxLines) {
        this.owner = owner;
        this.view = view;
        this.maxLines = maxLines;
    }

    @Override
    public void onGlobalLayout() {
        // 一度だけ処理するためリスナを解除する
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        if (view.getLineCount() <= maxLines) return;

        float maxLineWidth = 0;
        // The width is the total of the first lines; lines of 300 and 280 px give 580 px for a
        // single-line ellipsize.
        for (int i = 0; i < maxLines; i++) {
            maxLineWidth += view.getLayout().getLineMax(i);
        }
        String ellipsizedLine = (TextUtils.ellipsize(
                view.getText(), view.getPaint(), maxLineWidth, TextUtils.TruncateAt.END)).toString();

        // 末尾の"..."を三点リーダ一文字に置き換える
        if (ellipsizedLine.endsWith("...")) {
            ellipsizedLine = ellipsizedLine.substring(0, ellipsizedLine.length() - 3) + "\u2026";
        }

        // setText causes another layout, but this listener is already removed, so the text is not
        // trimmed again.
        view.setText(ellipsizedLine);
    }
}
