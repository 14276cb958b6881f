package jp.a.a.a.a.comment;

import java.util.List;

/**
 * Places layouts in a view: measure sets a layout's size for a font scale, fit returns a free y
 * among the placed layouts of a list, indexOf the x of a layout at a time, and count the shift
 * added to the x of scrolling layouts.
 */
public interface Paginator {
	int count();
	int fit(List placed, PageLayout layout);
	int indexOf(PageLayout layout, int time);
	void measure(PageLayout layout, float scale);
}
