/*
 * Contract for fetching play info for a video as a non-member.
 */
package jp.solveren.android.boqz.video.watch;

public interface VideoPlayApi {

    VideoPlayInfo fetchNonmemberPlayInfo(String videoId, String nonmemberId);
}
