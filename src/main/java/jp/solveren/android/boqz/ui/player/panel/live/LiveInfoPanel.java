/*
 * Fills the shared info panel with a live program's title, description, formatted start time, and
 * viewer and comment counts, hiding each count that the program marks as hidden; updateTimes later
 * refreshes just the two counts.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import java.util.TimeZone;

import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.player.panel.AbstractInfoPanel;

public class LiveInfoPanel extends AbstractInfoPanel {
	@Override
	protected int getLayoutId() {
		return R.drawable.icon_09;
	}

	public void updateTimes(int viewCount, int commentCount) {
		setViewCount((long) viewCount);
		setCommentCount(commentCount);
	}

	public void bindLiveInfo(ProgramInfo programInfo) {
		setTitle(programInfo.getTitle());
		setDescription(programInfo.getDescription());
		
		String timePattern = rootView.getResources().getString(R.string.live_info_start_time);
		// The start time is formatted with a pattern taken from string resources, in the device's
		// default time zone.
		setPostTime(programInfo.getBeginTime().format(timePattern, TimeZone.getDefault()));

		if (programInfo.isViewCountHidden()) {
			hideViewCount();
		} else {
			setViewCount((long) programInfo.getViewCountInt());
		}

		if (programInfo.isCommentCountHidden()) {
			hideCommentCount();
		} else {
			setCommentCount(programInfo.getCommentCount());
		}
	}

}
