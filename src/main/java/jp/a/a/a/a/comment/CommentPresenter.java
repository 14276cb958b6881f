package jp.a.a.a.a.comment;

import java.util.Iterator;
import java.util.List;

import jp.a.a.a.a.e.command.CommentableLevel;

/**
 * The player's comment panel: hands thread comments to the comment layer and keeps whether the
 * viewer may post (enabled, not locked, shown, not hitorizumo, level not NON_PURCHASER_NOT_COMMENTABLE).
 * Fork 1 of a thread (setComments without fork) holds the owner's comments.
 */
public class CommentPresenter implements CommentPanel {
	private final CommentView2 view;
	/**
	 * Most comments kept per fork; Integer.MAX_VALUE keeps all.
	 */
	private int limit = Integer.MAX_VALUE;
	private boolean enabled = true;
	private boolean locked;
	private boolean visible = true;
	private boolean hitoriZumo;
	private CommentableLevel level = CommentableLevel.ALL_VIEWER_COMMENTABLE;

	public CommentPresenter(CommentView2 view) {
		this.view = view;
	}

	@Override
	public void clear() {
		view.refresh();
	}

	@Override
	public void setComments(List list) {
		setComments(ForkType.OWNER, list);
	}

	@Override
	public void setComments(ForkType fork, List comments) {
		view.showItems(fork, comments, limit);
	}

	@Override
	public void addComments(ForkType fork, List comments) {
		for (Iterator it = comments.iterator(); it.hasNext();) {
			addComment(fork, (CommentData) it.next());
		}
	}

	@Override
	public void addComment(ForkType fork, CommentData data) {
		view.showItem(fork, data, limit);
	}

	@Override
	public void setCommentableLevel(CommentableLevel level) {
		this.level = level;
	}

	@Override
	public boolean isEnabled() {
		return enabled && !locked;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void setHitoriZumo(boolean hitoriZumo) {
		this.hitoriZumo = hitoriZumo;
	}

	@Override
	public boolean getCommentTypeInfo() {
		return isEnabled();
	}

	@Override
	public void setVisible(boolean v) {
		this.visible = v;
		view.setVisible(v);
	}

	@Override
	public void setOpacity(int limit) {
		this.limit = limit;
	}

	@Override
	public CommentView2 getSettings() {
		return view;
	}

	@Override
	public void setAutoScroll(boolean autoScroll) {
		setEnabled(autoScroll);
	}

	/**
	 * NG score threshold handed to the layer: comments scoring below it are not placed.
	 */
	@Override
	public int getCount() {
		return Integer.MIN_VALUE;
	}

	@Override
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Whether the viewer may post now.
	 */
	@Override
	public boolean isScrolling() {
		return isEnabled() && visible && !hitoriZumo && level != CommentableLevel.NON_PURCHASER_NOT_COMMENTABLE;
	}

	@Override
	public boolean isEmpty() {
		return !enabled;
	}

	/**
	 * Hitorizumo: posts are shown only to the poster.
	 */
	@Override
	public boolean isReady() {
		return hitoriZumo;
	}
}
