/*
 * Video playlist panel that supplies its info image resource and sets the title text from playlist
 * items that are VideoInfo; any other item type leaves the title unchanged.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import android.content.Context;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.video.VideoInfo;
import jp.solveren.android.boqz.ui.player.panel.AbstractPlayListControlPanelView;

public class VideoPlayListControlPanelView extends AbstractPlayListControlPanelView {
	public VideoPlayListControlPanelView(Context context) {
		super(context);
	}

	@Override
	protected int getInfoImageResourceId() {
		return R.drawable.parts_text_01;
	}

	@Override
	protected void setPlayListItemInfo(PlayListItem item) {
		if (item instanceof VideoInfo) {
			VideoInfo video = (VideoInfo)item;
			setTitleText(video.getTitle());
		}
	}
}
