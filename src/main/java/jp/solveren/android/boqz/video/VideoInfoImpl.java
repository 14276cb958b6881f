/*
 * Mutable VideoInfo bean populated by VideoInfoConverter through its setters; common playlist
 * fields come from AbstractPlayListItem, and this class adds the video-specific ones.
 */
package jp.solveren.android.boqz.video;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Date;

import jp.solveren.android.boqz.playlist.AbstractPlayListItem;
import jp.ixvito.client.sdk.core.video.detail.PermissionInfo;

public class VideoInfoImpl extends AbstractPlayListItem implements VideoInfo {

	private boolean deleted;
	/**
	 * Stored as a long, matching the getLong read in the converter.
	 */
	private long lengthInSeconds;
	private String thumbnailLargeUrl;
	private int myListCount;
	/**
	 * Both timestamps are set whenever readVideoInfo succeeds, since it parses them
	 * unconditionally.
	 */
	private Date firstRetrieve;
	private Date uploadTime;
	private ArrayList items = new ArrayList();
	/**
	 * Built by VideoRefJsonConverter.parseVideoRef from the required thread object.
	 */
	private PermissionInfo thread;
	private String recommendTag;
	/**
	 * Null unless the JSON's originalResolution held both width and height; x is the width and y
	 * the height.
	 */
	private Point resolution;
	
	public void setLengthInSeconds(long lengthInSeconds) {
		this.lengthInSeconds = lengthInSeconds;
	}

	public void setResolution(Point resolution) {
		this.resolution = resolution;
	}

	public void setFirstRetrieve(Date firstRetrieve) {
		this.firstRetrieve = firstRetrieve;
	}

	public void setThread(PermissionInfo thread) {
		this.thread = thread;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setMyListCount(int myListCount) {
		this.myListCount = myListCount;
	}

	public void setUploadTime(Date uploadTime) {
		this.uploadTime = uploadTime;
	}

	public void setThumbnailLargeUrl(String thumbnailLargeUrl) {
		this.thumbnailLargeUrl = thumbnailLargeUrl;
	}

	public void setRecommendTag(String recommendTag) {
		this.recommendTag = recommendTag;
	}

	@Override
	public boolean isDeleted() {
		return deleted;
	}

	@Override
	public long getLengthInSeconds() {
		return lengthInSeconds;
	}

	@Override
	public String getThumbnailLargeUrl() {
		return thumbnailLargeUrl;
	}

	@Override
	public int getMyListCount() {
		return myListCount;
	}

	@Override
	public Date getFirstRetrieve() {
		return firstRetrieve;
	}

	@Override
	public Date getUploadTime() {
		return uploadTime;
	}

	@Override
	public String getRecommendTag() {
		return recommendTag;
	}

	@Override
	public PermissionInfo getThread() {
		return thread;
	}

	@Override
	public Point getResolution() {
		return resolution;
	}

}
