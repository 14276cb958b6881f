/*
 * Runs one comment session from ControlMode codes in operation arg 1. START builds a CommentBase
 * from the operation and reports its items through onShowTw. SHOWRESULT tallies those items into a
 * Tally and reports through onLine for text-type tallies, or onShow otherwise. STOP clears both
 * batches and calls onStart. The command's data supplies the vpos passed to each callback, so it
 * must be non-null when a callback is set.
 */
package jp.a.a.a.a.e.command;

import java.util.ArrayList;
import java.util.List;
import jp.a.a.a.a.comment.CommentData;

public class CommentSession implements ResultObserver {

	private CommentBase commentBatch;
	private Tally resultBatch;
	private ResultListener callback;

	private void showResult(OperationCommand operation, CommentData data) {
		// A SHOWRESULT before any START is ignored. STOP clears but keeps the batch object, so a
		// later SHOWRESULT still runs.
		if (commentBatch != null) {
			resultBatch = new Tally(operation, commentBatch.getItems());
			if (callback != null) {
				if(resultBatch.isTextType()) {
					callback.onLine(getTitle(), getResults(), data.getVpos());
				} else {
					callback.onShow(getTitle(), getResults(), data.getVpos());
				}
			}
		}
	}

	private void startSession(OperationCommand operation, CommentData data) {
		commentBatch = new CommentBase(operation);
		if (callback != null) {
			callback.onShowTw(getTitle(), getComments(), data.getVpos());
		}
	}

	public List getComments() {
		return commentBatch == null ? null : commentBatch.getItems();
	}

	@Override
	public void applyCommand(OperationCommand operation, Command command) {
		ControlMode mode = ControlMode.fromCode(operation.getArg(1));
		if(mode == null) {
			return;
		}

		switch(mode) {
			case START:
				startSession(operation, command.getData());
				break;
			case STOP:
				stopSession();
				break;
			case SHOWRESULT:
				showResult(operation, command.getData());
				break;
		}
	}

	@Override
	public void setListener(ResultListener listener) {
		this.callback = listener;
	}

	public String getTitle() {
		return commentBatch == null ? null : commentBatch.getText();
	}

	public List getResults() {
		// Returns a fresh empty list rather than null until both a session and a result exist.
		return (commentBatch == null || resultBatch == null)
			? new ArrayList() : resultBatch.getItems();
	}

	@Override
	public void resetLegacy() {
		if (commentBatch != null) {
			commentBatch.clear();
		}
		if (resultBatch != null) {
			resultBatch.clear();
		}
	}

	public void stopSession() {
		resetLegacy();
		if (callback != null) {
			callback.onStart();
		}
	}

}
