package jp.solveren.android.boqz.video2;

import jp.b.a.time.Timestamp;
import jp.ixvito.client.sdk.core.video.detail.ThreadInfo;
import jp.ixvito.client.sdk.core.video.detail.VideoDetail;

import org.b.a.identity.ValueHolder;

/**
 * A selected video with the image size of its thumbnail, as the ceselected XML gives it.
 */
public class ImageCard extends VideoDetail {
    private Timestamp registeredAt;
    private int height;
    private int width;

    public ImageCard(ValueHolder id) {
        super(id);
    }

    public void setRegisteredAt(Timestamp registeredAt) {
        this.registeredAt = registeredAt;
    }

    /**
     * Whether this device can play the video; VideoListUtil drops the ones it can't.
     */
    public void setVitaPlayable(boolean vitaPlayable) {
        setPlayable(vitaPlayable);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * The thread of the video_info item; its id is what getSiteId, and so the card id, answers.
     */
    public void setThread(ThreadInfo thread) {
        setChannelPermissionInfo(thread);
    }

    public int getImageWidth() {
        return width;
    }

    public int getImageHeight() {
        return height;
    }
}
