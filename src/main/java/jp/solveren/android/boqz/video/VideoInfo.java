/*
 * Read-only view of a video as a playlist item, adding deletion state, length, large thumbnail,
 * counts, timestamps, recommend tag, thread info and resolution.
 */
package jp.solveren.android.boqz.video;

import android.graphics.Point;

import java.util.Date;

import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.ixvito.client.sdk.core.video.detail.PermissionInfo;

public interface VideoInfo extends PlayListItem {

	boolean isDeleted();
	long getLengthInSeconds();
	String getThumbnailLargeUrl();
	int getMyListCount();
	Date getFirstRetrieve();
	Date getUploadTime();
	String getRecommendTag();
	PermissionInfo getThread();
	Point getResolution();

}
