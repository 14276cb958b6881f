/*
 * Login-bound task that fetches VideoInfo with an extra FetchParam. run receives the LoginOutcome
 * and forwards it to execute, which passes id, mode and extra to the owner's FetchParam overload
 * of ApiCaller.
 */
package jp.a.a.a.a.l.b.async;

import jp.a.a.a.login.LoginTask;
import jp.a.a.a.login.LoginOutcome;
import jp.ixvito.client.sdk.core.video.detail.VideoInfo;

class ExtendedApiTask extends LoginTask {

    final AsyncServiceImpl owner;
    final String id;
    final FetchMode params;
    final FetchParam extra;

    ExtendedApiTask(AsyncServiceImpl owner, String id, FetchMode params, FetchParam extra) {
        this.owner = owner;
        this.id = id;
        this.params = params;
        this.extra = extra;
    }

    @Override
    public Object run(LoginOutcome loginOutcome) {
        return execute(loginOutcome);
    }

    public VideoInfo execute(LoginOutcome loginOutcome) {
        return owner.apiCaller.getVideoFile(loginOutcome, id, params, extra);
    }
}
