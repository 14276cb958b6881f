/*
 * Produces NicoPageLayouts: the base parser builds an ordinary layout from the same data, and its
 * style, alignment, font size, line count and boldness are copied onto a new NicoPageLayout.
 */
package jp.solveren.android.boqz.comment;

import jp.a.a.a.a.comment.CommentData;
import jp.a.a.a.a.comment.CommentStyleParser;
import jp.a.a.a.a.comment.DefaultPageLayout;
import jp.a.a.a.a.comment.PageLayout;

public class NicoStyleParser extends CommentStyleParser {

    private void copyStyle(NicoPageLayout nicoLayout, DefaultPageLayout commonLayout) {
        nicoLayout.setStyle(commonLayout.getStyle());
        nicoLayout.setAlignment(commonLayout.getAlignment());
        nicoLayout.setFontSize(commonLayout.getFontSize());
        // The row count is taken from the number of lines the base parser produced.
        nicoLayout.setRows(commonLayout.getLines().length);
        nicoLayout.setBold(commonLayout.isBold());
    }

    @Override
    public PageLayout createLayout(CommentData data) {
        NicoPageLayout pageLayout = new NicoPageLayout(data);
        DefaultPageLayout commonPageLayout = (DefaultPageLayout) super.createLayout(data);
        copyStyle(pageLayout, commonPageLayout);
        return pageLayout;
    }

    /**
     * Parsing by size and parsing fixed comments are not supported; both throw
     * UnsupportedOperationException.
     */
    @Override
    public PageLayout parseCommentWithSize(CommentData data, int width) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageLayout parseFixedComment(CommentData data) {
        throw new UnsupportedOperationException();
    }

}
