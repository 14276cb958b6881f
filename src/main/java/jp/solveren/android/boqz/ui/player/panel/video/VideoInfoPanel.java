package jp.solveren.android.boqz.ui.player.panel.video;

import android.content.res.Resources;

import java.util.TimeZone;

import jp.ixvito.client.sdk.core.video.detail.ThreadData;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.player.panel.AbstractInfoPanel;

public class VideoInfoPanel extends AbstractInfoPanel {
    @Override
    protected int getLayoutId() {
        return R.drawable.icon_04;
    }

    /**
     * Each numeric field must be non-null, or longValue throws. The post time uses the localized
     * pattern string and the device's default time zone.
     */
    public void bindVideoInfo(ThreadData videoData) {
        // VideoDetail keeps the title under getApiKey, the description under getGroupType, the
        // comment count under getExpireTime and the view count under getStartTime.
        setTitle(videoData.getApiKey());
        setDescription(videoData.getGroupType());
        setCommentCount(videoData.getExpireTime().longValue());
        setViewCount(videoData.getStartTime().longValue());
        Resources res = rootView.getResources();
        setPostTime(videoData.getVisibility().format(res.getString(R.string.video_info_post_time), TimeZone.getDefault()));
    }

}
