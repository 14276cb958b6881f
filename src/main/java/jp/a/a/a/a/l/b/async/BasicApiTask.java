/*
 * Login-bound task that fetches VideoInfo from only an id and a FetchMode. run receives the
 * LoginOutcome and forwards it to execute, which calls the owner's three-argument ApiCaller
 * overload.
 */
package jp.a.a.a.a.l.b.async;

import jp.a.a.a.login.LoginTask;
import jp.a.a.a.login.LoginOutcome;
import jp.ixvito.client.sdk.core.video.detail.VideoInfo;

class BasicApiTask extends LoginTask {

    final AsyncServiceImpl owner;
    final String id;
    final FetchMode params;

    BasicApiTask(AsyncServiceImpl owner, String id, FetchMode params) {
        this.owner = owner;
        this.id = id;
        this.params = params;
    }

    @Override
    public Object run(LoginOutcome loginOutcome) {
        return execute(loginOutcome);
    }

    public VideoInfo execute(LoginOutcome loginOutcome) {
        return owner.apiCaller.getVideoFile(loginOutcome, id, params);
    }
}
