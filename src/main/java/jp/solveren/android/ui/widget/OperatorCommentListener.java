/*
 * Switches the owner's render listener to reduced scale while the watched slot holds a comment,
 * and back to full scale when the slot is empty. Nothing happens while no render listener is set.
 */
package jp.solveren.android.ui.widget;

import jp.a.a.a.a.e.command.CommentSlot;
import jp.a.a.a.a.e.command.SlotListener;

class OperatorCommentListener implements SlotListener {
	final LiveOperatorCommentView owner;
	final CommentSlot source;

	OperatorCommentListener(LiveOperatorCommentView owner, CommentSlot source) {
		this.owner = owner;
		this.source = source;
	}

	@Override
	public void onChanged() {
		if (source.hasComment()) {
			if (owner.renderListener != null) {
				owner.renderListener.onReducedScale();
			}
		} else {
			if (owner.renderListener != null) {
				owner.renderListener.onFullScale();
			}
		}
	}
}
