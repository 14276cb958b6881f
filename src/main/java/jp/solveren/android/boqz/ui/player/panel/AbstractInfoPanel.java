/*
 * Builds the shared "info" panel view: it binds the title, description, post time, view-count and
 * comment-count views under one root, then fills them through protected setters meant for
 * subclasses. bindViews must run before any setter or showDescriptionFeedback, because they all
 * write to the view fields it fills in. The description passes through the TextFormatter: script
 * and style blocks are removed, HTML is turned into text, and runs of whitespace are collapsed
 * except in detail mode. Counts are shown through the formatter's number formatting.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.cursor.LineLimiter;
import jp.solveren.android.boqz.text.TextFormatter;

/**
 * いわゆるinfoと呼ばれるパネルの見た目を表現したもの。
 */
public abstract class AbstractInfoPanel {

    /**
     * One formatter instance serves all the text work here, not just times: HTML stripping,
     * whitespace collapsing and number formatting.
     */
    private TextFormatter timeFormatter = TextFormatter.getInstance();

    private TextView titleText;
    private TextView descriptionText;
    private TextView postTimeText;
    private ImageView viewCountIcon;
    private TextView viewCountText;
    private ImageView commentCountIcon;
    private TextView commentCountText;

    /**
     * True only when the bound root is an AbstractInfoDetailPanelView. In that case the
     * description keeps its original whitespace.
     */
    private boolean detailMode;

    /**
     * Kept for subclasses so they can reach the bound root view.
     */
    protected View rootView;

    /**
     * ビューを関連付ける。
     * @param baseView 基準となるビュー。
     */
    public void bindViews(View baseView) {
        rootView = baseView;
        // Work out the mode once, at bind time. Rebinding to a different root view recomputes it.
        detailMode = rootView instanceof AbstractInfoDetailPanelView;
        titleText = (TextView) baseView.findViewById(R.id.panel_info_text_title);
        descriptionText = (TextView) baseView.findViewById(R.id.panel_info_text_description);
        postTimeText = (TextView) baseView.findViewById(R.id.panel_info_text_post_time);
        viewCountIcon = (ImageView) baseView.findViewById(R.id.panel_info_image_view_count);
        // Whatever int the subclass returns from getLayoutId is applied as this icon's image
        // resource.
        viewCountIcon.setImageResource(getLayoutId());
        viewCountText = (TextView) baseView.findViewById(R.id.panel_info_text_view_count);
        commentCountIcon = (ImageView) baseView.findViewById(R.id.panel_info_image_comment_count);
        commentCountText = (TextView) baseView.findViewById(R.id.panel_info_text_comment_count);
    }

    /**
     * Subclasses supply this value, which bindViews uses as the view-count icon's image resource.
     */
    protected abstract int getLayoutId();

    /**
     * タイトルテキストを設定する。
     * @param text テキスト。
     */
    protected void setTitle(String text) {
        titleText.setText(text);
    }

    /**
     * 説明テキストを設定する。
     * @param text テキスト。
     */
    protected void setDescription(String text) {
        // Remove script and style first so their contents are not left behind as visible text when
        // the remaining tags are converted.
        String scriptRemoved = timeFormatter.removeScriptAndStyle(text);
        String tagRemoved = timeFormatter.htmlToText(scriptRemoved);
        String whitespaceFormatted;
        // The compact panel collapses whitespace so the text packs into few lines. Detail mode
        // skips this to keep the line breaks.
        if (!detailMode) {
            whitespaceFormatted = timeFormatter.collapseWhitespace(tagRemoved);
        } else {
            whitespaceFormatted = tagRemoved;
        }
        descriptionText.setText(whitespaceFormatted);
    }

    /**
     * 投稿時刻の表示を行う。
     * @param text 時刻の文字列表現。
     */
    protected void setPostTime(String text) {
        postTimeText.setText(text);
    }

    /**
     * 再生数を表示する。
     * @param count 再生数。
     */
    protected void setViewCount(long count) {
        viewCountText.setText(timeFormatter.formatNumber(count));
    }

    /**
     * 再生数を非表示にする。
     */
    protected void hideViewCount() {
        // INVISIBLE, not GONE, keeps the icon and text taking up layout space, so neighbouring
        // views do not shift.
        viewCountIcon.setVisibility(View.INVISIBLE);
        viewCountText.setVisibility(View.INVISIBLE);
    }

    /**
     * コメント数を表示する。
     * @param count コメント数。
     */
    protected void setCommentCount(long count) {
        commentCountText.setText(timeFormatter.formatNumber(count));
    }

    /**
     * コメント数を非表示にする。
     */
    protected void hideCommentCount() {
        commentCountIcon.setVisibility(View.INVISIBLE);
        commentCountText.setVisibility(View.INVISIBLE);
    }

    /**
     * 説明文の表示行数を制限する。
     * @param maxLines 表示する行数。
     */
    public void showDescriptionFeedback(int maxLines) {
        // Line limiting is delegated to the LineLimiter singleton, acting on the description view
        // bound earlier.
        LineLimiter.getInstance().limitLines(descriptionText, maxLines);
    }

}
