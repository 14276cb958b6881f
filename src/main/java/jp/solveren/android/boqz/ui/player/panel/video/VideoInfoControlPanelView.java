/*
 * Video info control panel: after the base adjustments, it creates a presenter bound to this view,
 * plus a detail panel and an allegation view, each added to fill the frame. bindData then hands a
 * thread's data to the presenter, the detail panel and the allegation view.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import android.content.Context;
import android.widget.FrameLayout;

import jp.a.a.a.login.SessionInfo;
import jp.ixvito.client.sdk.core.video.detail.ThreadData;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.ui.player.panel.AbstractInfoControlPanelView;
import jp.solveren.android.boqz.ui.player.panel.allegation.VideoAllegationView;

public class VideoInfoControlPanelView extends AbstractInfoControlPanelView {
	private static final String TAG12 = VideoInfoControlPanelView.class.getSimpleName();
	private VideoInfoPanel presenter;

	public VideoInfoControlPanelView(Context context) {
		super(context);
	}

	@Override
	protected void applyAdjustments() {
		super.applyAdjustments();

		presenter = new VideoInfoPanel();
		presenter.bindViews(this);

		detailPanel = new VideoInfoDetailPanelView(getContext());
		allegationView = new VideoAllegationView(getContext());

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		// The allegation view is added after the detail panel, so it is drawn above it.
		this.addView(detailPanel, params);
		this.addView(allegationView, params);
	}

	protected void bindData(SessionInfo itemData) {
		// Any input other than ThreadData, null included, is logged and ignored, so the current
		// content stays in place.
		if (!(itemData instanceof ThreadData)) {
			Logger.info(TAG12, "not solveren");
			return;
		}

		ThreadData thread = (ThreadData) itemData;
		presenter.bindVideoInfo(thread);
		((VideoInfoDetailPanelView) detailPanel).setVideo(thread);
		allegationView.showAllegation(thread);
	}
}
