/*
 * Turns a SHOW operation and its carrying command into a displayable comment. Operation args give
 * the color, message and name, and the command's data gives number, vpos, mail and user id. A
 * styled layout is parsed once, in the constructor.
 */
package jp.a.a.a.a.e.command;

import jp.a.a.a.a.comment.CommentColor;
import jp.a.a.a.a.comment.CommentData;
import jp.a.a.a.a.comment.CommentStyleParser;
import jp.a.a.a.a.comment.Comment;
import jp.a.a.a.a.comment.PageLayout;
import org.b.a.identity.ValueHolder;
import org.b.a.identity.impl.WrappedIdentifier;

public class PostedComment extends WrappedIdentifier implements CommentInfo {
    private final PageLayout commentInfo;
    private final CommentColor color;
    /**
     * Field initializers run before the constructor body, so the layout is parsed with this 5000
     * ms duration.
     */
    private int displayTime = 5000;
    private final String message;
    private final String name;

    public PostedComment(ValueHolder wrapped, OperationCommand op, Command order) {
        super(wrapped);
        // Arg 2 is the color name, arg 3 the message and arg 5 the sender name; CommentManager
        // drops the item if any of these ends up null.
        this.color = CommentColor.fromName(op.getArg(2));
        this.name = op.getArg(5);
        this.message = op.getArg(3);
        CommentData data = order.getData();
        Comment comment = new Comment(this.message, true, data.getNo(), data.getVpos(), data.getMail(), data.getUserId());
        this.commentInfo = new CommentStyleParser().parseCommentWithSize(comment, this.displayTime);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDescription() {
        return this.message;
    }

    @Override
    public CommentColor getStyle() {
        return this.color;
    }

    @Override
    public PageLayout getComment() {
        return this.commentInfo;
    }
}
