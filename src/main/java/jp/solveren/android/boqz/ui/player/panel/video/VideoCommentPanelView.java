/*
 * Video comment panel that adds no behaviour to the shared comment panel base, only the two
 * standard view constructors.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import android.content.Context;
import android.util.AttributeSet;

import jp.solveren.android.boqz.ui.player.panel.AbstractCommentPanelView;

public class VideoCommentPanelView extends AbstractCommentPanelView {
	public VideoCommentPanelView(Context context) {
		super(context);
	}

	public VideoCommentPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
