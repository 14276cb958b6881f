/*
 * Contract for a UI panel that shows comments. Comments are set or added per ForkType. The panel
 * also exposes its enabled, locked, visible, scroll and opacity state, the commentable level and
 * its settings view.
 */
package jp.a.a.a.a.comment;

import java.util.List;

import jp.a.a.a.a.e.command.CommentableLevel;

public interface CommentPanel {
	void clear();
	void setComments(List list);
	void setComments(ForkType fork, List comments);
	void setCommentableLevel(CommentableLevel level);
	boolean isEnabled();
	void setEnabled(boolean enabled);
	void setHitoriZumo(boolean hitoriZumo);
	boolean getCommentTypeInfo();
	void setVisible(boolean v);
	void addComments(ForkType fork, List comments);
	void addComment(ForkType fork, CommentData data);
	void setOpacity(int level);
	CommentView2 getSettings();
	void setAutoScroll(boolean autoScroll);
	int getCount();
	void setLocked(boolean locked);
	boolean isScrolling();
	boolean isEmpty();
	boolean isReady();
}
