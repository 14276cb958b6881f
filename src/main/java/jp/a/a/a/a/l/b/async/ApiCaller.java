/*
 * Declares three ways to fetch VideoInfo for a login outcome and id, differing only in an extra
 * int or FetchParam argument.
 */
package jp.a.a.a.a.l.b.async;

import jp.a.a.a.login.LoginOutcome;
import jp.ixvito.client.sdk.core.video.detail.VideoInfo;

public interface ApiCaller {

    VideoInfo getVideoFile(LoginOutcome loginInfo, String id, FetchMode params);
    VideoInfo getVideoFile(LoginOutcome loginInfo, String id, FetchMode params, int eco);
    VideoInfo getVideoFile(LoginOutcome loginInfo, String id, FetchMode params, FetchParam extra);
}
