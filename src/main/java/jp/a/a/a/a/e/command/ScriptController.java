/*
 * Keeps one poll script driven by operation commands: dispatch turns arg 1 into a StepMode and
 * routes start, show-result, execute and stop. start builds a Poll from the command and reports
 * its name and items, while showResult and execute do nothing until a script exists. stop calls
 * clear on the script and results and then calls onStart. Every listener call is skipped while no
 * listener is set.
 */
package jp.a.a.a.a.e.command;

import java.util.ArrayList;
import java.util.List;
import jp.a.a.a.a.comment.CommentData;

public class ScriptController implements CommandDispatcher2 {
    private Poll script;
    private PercentPoll results;
    private CommentSessionListener listener;

    private void showResult(OperationCommand command, CommentData data) {
        if (script != null) {
            results = new PercentPoll(command, script.getItems());
            if (listener != null) {
                // Arg 2 is parsed as an int, so a non-numeric value throws out of dispatch.
                listener.onCommentsLoaded(getResults(), Integer.parseInt(command.getArg(2)), data.getVpos());
            }
        }
    }

    private void execute(OperationCommand command, CommentData data) {
        if (script != null) {
            CommentRecord record = null;
            // Six or more args build a CommentRecord from args 3 to 6, with arg 4 as an int;
            // exactly three send a null record; any other count returns with no notice.
            if (command.getArgCount() >= 6) {
                record = new CommentRecord(command.getArg(3), Integer.parseInt(command.getArg(4)),
                        command.getArg(5), command.getArg(6));
            } else if (command.getArgCount() != 3) {
                return;
            }
            if (listener != null) {
                listener.onCommentAdded(Integer.parseInt(command.getArg(2)), record, data.getVpos());
            }
        }
    }

    private void start(OperationCommand command, CommentData data) {
        script = new Poll(command);
        if (listener != null) {
            listener.onShowTw(getScriptName(), getLines(), data.getVpos());
        }
    }

    public List getLines() {
        return script == null ? null : script.getItems();
    }

    @Override
    public void dispatch(OperationCommand command, Command cmd) {
        StepMode mode = StepMode.fromCode(command.getArg(1));
        switch (mode) {
            case START:
                start(command, cmd.getData());
                break;
            case SHOWRESULT:
                showResult(command, cmd.getData());
                break;
            case EXECUTE:
                execute(command, cmd.getData());
                break;
            case STOP:
                stop();
                break;
            default:
                break;
        }
    }

    @Override
    public void setListener(CommentSessionListener listener) {
        this.listener = listener;
    }

    public String getScriptName() {
        return script == null ? null : script.getText();
    }

    public List getResults() {
        // Returns an empty list, not null, when there is no script or no result, unlike getLines
        // and getScriptName.
        return script == null || results == null ? new ArrayList() : results.getItems();
    }

    public void clear() {
        if (script != null) {
            script.clear();
        }
        if (results != null) {
            results.clear();
        }
    }

    public void stop() {
        clear();
        if (listener != null) {
            listener.onStart();
        }
    }
}
