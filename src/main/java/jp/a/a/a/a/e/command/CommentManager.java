/*
 * Queues posted comments from SHOW operations and moves them onto a limited number of display
 * lines as playback time advances. applyCommand either fills pendingComments or changes the line
 * count. setSpeed, called with the current position, expires displayed items and promotes due
 * pending ones while fewer than getLineCount() are shown, then fires onStart if the displayed list
 * changed. A line-count change fires onEnd instead.
 */
package jp.a.a.a.a.e.command;

import java.util.List;
import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.comment.DefaultPageLayout;
import jp.a.a.a.a.comment.PageLayout;
import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.a.e.command.CommentBase;
import org.b.a.identity.impl.UuidValue;

public class CommentManager implements CommentSource {

	private static final String TAG = CommentManager.class.getSimpleName();

	private PlaybackListener listener;

	private Integer lineCount = 3;

	private CommunityType mode = CommunityType.OFFICIAL;

	private org.framework.core.data.list.ItemList displayedComments = new org.framework.core.data.list.ItemList();

	private org.framework.core.data.list.ItemList pendingComments = new org.framework.core.data.list.ItemList();

	/**
	 * OFFICIAL gives 0 lines and COMMUNITY or CHANNEL give 3. Any other value keeps the initial 0.
	 */
	private Integer lineCountFor(CommunityType mode) {
		Integer count = 0;
		switch(mode) {
			case OFFICIAL:
				count = 0;
				break;
			case COMMUNITY:
			case CHANNEL:
				count = 3;
				break;
		}
		return count;
	}

	private void setLineCount(Integer count) {
		Integer old = lineCount;
		// A negative count resets to the mode default. mode is never reassigned here, so this
		// yields 0 and nothing more gets displayed.
		if(count < 0) {
			lineCount = lineCountFor(mode);
		} else {
			lineCount = count;
		}

		// The check compares against the requested count, not the resolved one. A request of -1
		// therefore fires onEnd even when the stored count stays 0.
		if(!old.equals(count)) {
			if(listener != null) {
				listener.onEnd();
			}
		}
	}

	private void showVoteCommand(OperationCommand operation, Command command) {
		Logger.info(TAG, "voteCommandService show");
		CommentInfo info = new PostedComment(UuidValue.random(), operation, command);
		pendingComments.add(info);
	}



	public Integer getLineCount() {
		return this.lineCount;
	}

	/**
	 * Drops expired comments and moves due pending comments into the display
	 * while there is a free line.
	 */
	@Override
	public void setSpeed(int time) {
		boolean updated = false;
		{
			List<CommentInfo> list = displayedComments.toList();
			for(CommentInfo info : list) {
				PageLayout comment = info.getComment();
				// getWidth acts as the display end time here, so an item ending at 6000 is removed
				// once time reaches 6001.
				if(time > comment.getWidth()) {
					comment.setHighlighted(false);
					displayedComments.remove(info);
					updated = true;
				}
			}
		}

		{
			List<CommentInfo> list = pendingComments.toList();
			for(CommentInfo info : list) {
				PageLayout comment = info.getComment();
				Logger.info(TAG, "pos="+time+", postTime="+comment.getOffset()+", displayStartTime="+comment.getDisplayStart()+", displayEndTime="+comment.getWidth());
				if(comment.getDisplayStart() <= time) {
					if(time > comment.getWidth()) {
						// skip this comment 
						pendingComments.remove(info);
						continue;
					}

					// Without a free line the item stays pending and is retried on each call until
					// it expires.
					if (displayedComments.toList().size() < getLineCount()) {
						pendingComments.remove(info);

						// An item already taken from pending that lacks a name, message or color
						// is logged and dropped rather than shown.
						if((info.getName() == null) ||
									(info.getDescription() == null) ||
									(info.getStyle() == null)) {
							Logger.warn(TAG, "wrong pressComment:" +
									" name=" + info.getName() +
									", message=" + info.getDescription() +
									", color=" + info.getStyle());
						} else {
							displayedComments.add(info);
							updated = true;
						}
					}
				}
			}
		}

		if (updated) {
			if (listener != null) {
				listener.onStart();
			}
		}
	}

	@Override
	public void applyCommand(OperationCommand operation0, Command command) {

		// Arg 1 selects the action. Styles other than SHOW and LINE pass through the switch with
		// no effect.
		DisplayStyle mode = DisplayStyle.fromCode(operation0.getArg(1));
        if(mode == null) {
        	Logger.warn(TAG, "execute: commandType is null. mode=" + operation0.getArg(1));
            return;
        }

		switch(mode) {
			case SHOW:
				showVoteCommand(operation0, command);
				break;
			case LINE:
				// Arg 2 must be an integer string; otherwise Integer.valueOf throws
				// NumberFormatException out of this method.
				setLineCount(Integer.valueOf(operation0.getArg(2)));
				break;
		}
	}

	@Override
	public void setListener(PlaybackListener listener) {
		this.listener = listener;
	}

	@Override
	public List getItems() {
		return displayedComments.toList();
	}

	@Override
	public void clear() {
		List<CommentInfo> list = displayedComments.toList();
		for(CommentInfo info : list) {
			((DefaultPageLayout)info.getComment()).setHighlighted(false);
			displayedComments.remove(info);
		}

		// onStart fires even when nothing was displayed.
		if(listener != null) {
			listener.onStart();
		}
	}

}
