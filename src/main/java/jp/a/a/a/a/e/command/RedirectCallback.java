/*
 * Finishes a /redirect once the listener supplies content. It appends a space and an anchor
 * element whose href is arg 1 and whose text is arg 2, keeps the original comment's score, number,
 * position, mail, user, fork and admin flag, lays the result out and adds it through the
 * dispatcher's listener.
 */
package jp.a.a.a.a.e.command;

import jp.a.a.a.a.comment.Comment;
import jp.a.a.a.a.comment.CommentData;
import jp.a.a.a.a.comment.CommentStyleParser;
import jp.a.a.a.a.comment.PageLayout;

class RedirectCallback implements Callback {

    final CommandDispatcher owner;
    final Command command;
    final OperationCommand args;

    RedirectCallback(CommandDispatcher owner, Command command, OperationCommand args) {
        this.owner = owner;
        this.command = command;
        this.args = args;
    }

    @Override
    public void accept(String content) {
        CommentData data = command.getData();
        Comment tmpComment = new Comment(content + " <a href=\"" + args.getArg(1) + "\">" + args.getArg(2) + "</a>",
                data.getScore(), data.getNo(), data.getVpos(),
                data.getMail(), data.getUserId(), data.getFork(), data.isAdmin());
        // Because owner.permanent is always true, the fixed layout is used.
        PageLayout layout = owner.permanent ? new CommentStyleParser().parseFixedComment(tmpComment) :
                new CommentStyleParser().parseCommentWithSize(tmpComment, 15000);
        owner.listener.addComment(layout);
    }
}
