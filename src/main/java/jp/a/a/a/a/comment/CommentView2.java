package jp.a.a.a.a.comment;

import java.util.List;

/**
 * Comment layer of the player: holds comments per ForkType, places those due at each tick
 * (setPadding) and hands the placed ones to the renderer (getItems).
 */
public interface CommentView2 {
	int getOffsetFor(int no);
	List getItems(ForkType fork);
	void relayoutDisplayed();
	void setFontSize(float scale);
	void setPadding(int time, boolean force, int scoreThreshold);
	void scrollTo(long endTime);
	void setPaginator(Paginator paginator);
	void refresh();
	void setLoading(boolean loading);
	void showItem(ForkType fork, CommentData data, int limit);
	void showItems(ForkType fork, List comments, int limit);
	void showLayout(ForkType fork, PageLayout layout, int limit, float scale);
	void setVisible(boolean visible);
}
