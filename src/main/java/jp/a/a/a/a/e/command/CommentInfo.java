/*
 * Read-only view of a named comment entry with a description, a color style and a page layout,
 * identifiable through Identifier.
 */
package jp.a.a.a.a.e.command;

import jp.a.a.a.a.comment.CommentColor;
import jp.a.a.a.a.comment.PageLayout;
import org.b.a.identity.Identifier;

public interface CommentInfo extends Identifier
{
    String getName();
    String getDescription();
    CommentColor getStyle();
    PageLayout getComment();
}
