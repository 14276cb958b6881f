package jp.a.a.a.a.comment;

/**
 * Layout of one comment on the comment layer. Times are playback milliseconds: the comment is
 * placed between getStartTime and getEndTime, enters the view at getOffset (= getDisplayStart) and
 * crosses it in getMargin. Sizes are pixels: getPaddingTop is the text width, getPaddingBottom the
 * y, getPaddingLeft the x, getColumns the line height.
 */
public interface PageLayout {
	CommentData getSource();
	String[] getLines();
	Alignment getAlignment();
	int getTotalHeight();
	int getPaddingTop();
	int getPaddingBottom();
	int getPaddingLeft();
	long getDisplayStart();
	int getMargin();
	long getOffset();
	long getStartTime();
	long getEndTime();
	long getWidth();
	boolean isHighlighted();
	void setHighlighted(boolean highlighted);
	boolean isInvisible();
	boolean isBold();
	boolean isUnbounded();
	Permission getPermission();
	void computeTiming(long defaultOffset, long scrollTime);
	int getStyle();
	float getScale();
	int getColumns();
	int getRows();
	FontSize getFontSize();
}
