/*
 * Renders one operator comment from a CommentSlot as an HTML page in a WebView. Embedded script
 * searches for the largest font size that fits the view. setOperatorCommentContainer stores the
 * slot and registers an OperatorCommentListener on it. Every size change re-renders the page, so
 * the slot must be set before the view is first laid out. An empty slot loads a blank page.
 * Otherwise the page takes its text color, alignment and text from the slot's PageLayout.
 */
package jp.solveren.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import jp.a.a.a.a.comment.PageLayout;
import jp.a.a.a.a.e.command.CommentSlot;

/**
 * オペレーターコメントを表示するWebView.
 */
public class LiveOperatorCommentView extends WebView {
    private CommentSlot container;

    /**
     * Height in pixels that the font-fitting script uses as the box height. It stays 0 until
     * setHeight is called.
     */
    private int height;

    ScaleListener renderListener;

    /**
     * コンストラクタ.
     *
     * @param context
     */
    public LiveOperatorCommentView(Context context) {
        super(context);
    }

    /**
     * コンストラクタ.
     *
     * @param context
     * @param attrs
     */
    public LiveOperatorCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * コンストラクタ.
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public LiveOperatorCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * コメントをレンダリングする.
     */
    public void renderComment() {

        // 空の場合
        if (!container.hasComment()) {
            loadDataWithBaseURL("about:blank", "<html><body></body></html>", "text/html", "UTF-8",
                    null);
            return;
        }

        // JavaScript is enabled only on the non-empty path, because the font fitting runs as page
        // script.
        getSettings().setJavaScriptEnabled(true);
        PageLayout comment = container.getComment();
        getSettings().setLoadWithOverviewMode(true);

        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<head>\n");
        sb.append(
                "<meta name=\"viewport\" content=\"width=device-width, height=device-height, target-densitydpi=device-dpi\">\n");
        sb.append(
                "<script src=\"file:///android_asset/js/jquery-1.7.min.js\" type=\"text/javascript\"></script>");
        sb.append("<script type=\"text/javascript\">\n");
        sb.append("var par = 500;\n"); // set percent
        sb.append("var ng_min = par;\n");
        sb.append("var ok_max = 1;\n");
        sb.append("function adjustFontSize(){\n");
        // The script bisects a percentage font size between two bounds. ok_max is the largest size
        // that fit and starts at 1; ng_min is the smallest size that overflowed and starts at 500.
        // A 10 px margin is subtracted from the body width and from the height injected from Java.
        sb.append("  var w = $(\"body\").width() - 10;\n");
        sb.append("  var h = " + height + " - 10;\n");
        sb.append("  var wpx = $(\"span#content\").width();\n");
        sb.append("  var hpx = $(\"span#content\").height();\n");
        // The search stops when the two bounds meet or the size drops below 5 percent.
        sb.append("  if (ok_max == ng_min || par < 5) {\n");
        sb.append("    return;\n");
        sb.append("  }\n");
        // A size overflows when the span is wider or taller than the box, or measures 0 by 0.
        // Example: 500 overflows, so ng_min becomes 500 and par 250.5. If 250.5 fits, ok_max
        // becomes 250.5 and par 375.25, and so on until the gap is at most 1.
        sb.append("  if (w < wpx || h < hpx || (wpx == 0 && hpx == 0)) {\n");
        sb.append("    ng_min = par;\n");
        sb.append("    par = (ok_max + ng_min) / 2;\n");
        sb.append("    $(\"span#content\").css(\"font-size\", par+\"%\");\n");
        sb.append("    adjustFontSize();\n");
        sb.append("  } else {\n");
        sb.append("    ok_max = par;\n");
        sb.append("    if (ng_min - ok_max > 1) {\n");
        sb.append("      par = (ok_max + ng_min) / 2;\n");
        sb.append("      $(\"span#content\").css(\"font-size\", par+\"%\");\n");
        sb.append("      adjustFontSize();\n");
        sb.append("      \n");
        sb.append("    }\n");
        sb.append("  }\n");
        sb.append("}\n");
        // The fit runs once, when the document is ready.
        sb.append("$(function(){\n");
        sb.append("  adjustFontSize();\n");
        sb.append("});\n");
        sb.append("</script>\n");
        sb.append("\n");
        sb.append("</head>\n");
        sb.append("<style type=\"text/css\">");
        sb.append("a:hover { border-style: solid; border-color:#FF3330; }");
        sb.append("</style>");
        sb.append("<body text=\"#");
        // Only the low 24 bits of the style become the hex text color, so 0xFFFF0000 yields
        // ff0000.
        sb.append(Integer.toHexString(comment.getStyle() & 0xFFFFFF));
        sb.append("\" link=\"#FFFFFF\">");

        sb.append("<div align=\"");
        // A null alignment, or any value other than RIGHT or LEFT, centers the text.
        if (comment.getAlignment() == null) {
            sb.append("center\">");
        } else {
            switch (comment.getAlignment()) {
                case RIGHT:
                    sb.append("right\">");
                    break;
                case LEFT:
                    sb.append("left\">");
                    break;
                default:
                    sb.append("center\">");
            }
        }

        // コメント本文を表示
        sb.append("<span style=\"font-size: 500px;\" id=\"content\">");
        // The span with id content is what the script measures and resizes. Its initial 500px size
        // stays if it already fits and is otherwise replaced by a percentage.
        sb.append(comment.getSource().getText());
        sb.append("</span></div>");
        sb.append("</body></html>");

        loadDataWithBaseURL("about:blank", sb.toString(), "text/html", "UTF-8", null);
    }

    /**
     * CommentSlotを取得する.
     *
     * @return CommentSlot
     */
    public CommentSlot getContainer() {
        return container;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Every size change reloads the whole page, which reruns the font fit against the new
        // width.
        super.onSizeChanged(w, h, oldw, oldh);

        renderComment();
    }

    /**
     * ビュー高さを設定する.
     *
     * @param height
     *         ビュー高さ
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * リスナーを設定する.
     *
     * @param listener
     *         ScaleListener
     */
    public void setLiveOperatorCommentRenderListener(ScaleListener listener) {
        renderListener = listener;
    }

    /**
     * コメントスロットを設定する.
     *
     * @param container
     *         CommentSlot
     */
    public void setOperatorCommentContainer(CommentSlot container) {
        this.container = container;
        container.setListener(new OperatorCommentListener(this, container));
    }
}
