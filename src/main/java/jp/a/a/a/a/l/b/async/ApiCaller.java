package jp.a.a.a.a.l.b.async;

import jp.talrolor.lib.api.service.ApiExtra;
import jp.talrolor.lib.api.service.ApiParams;
import jp.a.a.a.login.LoginOutcome;
import jp.ixvito.client.sdk.core.video.detail.VideoInfo;

/**
 * Synchronous calls that the async tasks forward to, one for each kind of extra argument.
 */
public interface ApiCaller {

    VideoInfo call(LoginOutcome loginInfo, String id, ApiParams params);
    VideoInfo call(LoginOutcome loginInfo, String id, ApiParams params, int watchId);
    VideoInfo call(LoginOutcome loginInfo, String id, ApiParams params, ApiExtra extra);
}
