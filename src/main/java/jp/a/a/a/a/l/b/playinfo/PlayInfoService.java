/*
 * Two calls, play info and keep-alive, each taking a login outcome and a video id.
 */
package jp.a.a.a.a.l.b.playinfo;

import jp.a.a.a.login.LoginOutcome;

public interface PlayInfoService {

    PlayInfo getPlayInfo(LoginOutcome loginInfo, String videoId);

    PlayInfo keepAlive(LoginOutcome loginInfo, String videoId);

}
