/*
 * Requests a video's watch page for a logged-in user and returns the resulting cookie;
 * VideoWatchFetcher implements it.
 */
package jp.ixvito.client.sdk.login.video.playback.watch;

import jp.a.a.a.login.LoginOutcome;

public interface VideoWatchApi {

    CookieProvider fetchVideo(LoginOutcome token,
                              String videoId,
                              String watchTrackId,
                              String playlistToken,
                              int continuousPlayFlag,
                              boolean uniqueList);

}
