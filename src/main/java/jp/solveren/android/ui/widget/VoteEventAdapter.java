/*
 * Receives comment-session events and turns each into a new vote list on the owning VoteGraphView,
 * a re-layout of its cells and one VoteGraphCallback call. Events that show no boxes set an empty
 * list, which layoutCells turns into no cells; the rest install the event's list.
 */
package jp.solveren.android.ui.widget;

import java.util.ArrayList;
import java.util.List;

import jp.a.a.a.a.e.command.CommentRecord;
import jp.a.a.a.a.e.command.CommentSessionListener;
import jp.a.a.a.a.e.command.ResultInfo;
import jp.solveren.android.resources.TextResourceIds;

class VoteEventAdapter implements CommentSessionListener {

    final VoteGraphView owner;

    VoteEventAdapter(VoteGraphView owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.votes = new ArrayList();
        owner.layoutCells(-1);
        owner.callback.onReset();
    }

    @Override
    public void onCommentsLoaded(List list, int selected, int pickup) {
        owner.votes = list;
        owner.layoutCells(selected);
        owner.callback.onListSelected(selected, pickup);
    }

    @Override
    public void onShow(String text, List list, int pickup) {
        owner.votes = list;
        owner.layoutCells(-1);
        owner.callback.onTextResult(text, pickup);
    }

    @Override
    public void onCommentAdded(int commentNo, CommentRecord record, int selected) {
        // The list is emptied, yet commentNo is still stored as the selection, which a later
        // refreshLayout applies to new votes.
        owner.votes = new ArrayList();
        owner.layoutCells(commentNo);
        owner.callback.onItemSelected(record, selected);
    }

    @Override
    public void onLine(String text, List list, int pickup) {
        owner.votes = new ArrayList();
        owner.layoutCells(-1);
        StringBuilder sb = new StringBuilder();
        // Integer division: eight or nine results give three per line, fewer give two.
        final int itemsPerLine = list.size() / 2 > 3 ? 3 : 2;
        for (Object obj : list) {
            ResultInfo resultInfo = (ResultInfo)obj;
            sb.append(resultInfo.getIndex() + 1);

            sb.append(owner.context.getString(TextResourceIds.quotation_marks_pre));
            sb.append(resultInfo.getTitle());
            sb.append(owner.context.getString(TextResourceIds.quotation_marks_post));
            sb.append("<font color=\"#FFFF00\">");
            sb.append(resultInfo.getScore());
            sb.append("%</font> ");
            // Breaks after each itemsPerLine-th result by its 1-based index; five results at two
            // per line break after results 2 and 4.
            if ((resultInfo.getIndex() + 1) % itemsPerLine == 0) {
                sb.append("<br>");
            }

        }
        owner.callback.onTextResult(sb.toString(), pickup);
    }

    @Override
    public void onShowTw(String result, List detail, int pickup) {
        owner.votes = detail;
        owner.layoutCells(-1);
        owner.callback.onDetailResult(result, pickup);
    }

}
