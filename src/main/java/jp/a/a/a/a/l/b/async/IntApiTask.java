/*
 * Login-bound task that fetches VideoInfo with an extra int, the value AsyncServiceImpl's int
 * submit receives. run forwards the LoginOutcome to execute, which calls the owner's int overload
 * of ApiCaller.
 */
package jp.a.a.a.a.l.b.async;

import jp.a.a.a.login.LoginTask;
import jp.a.a.a.login.LoginOutcome;
import jp.ixvito.client.sdk.core.video.detail.VideoInfo;

class IntApiTask extends LoginTask {

    final AsyncServiceImpl owner;
    final String id;
    final FetchMode params;
    final int value;

    IntApiTask(AsyncServiceImpl owner, String id, FetchMode params, int value) {
        this.owner = owner;
        this.id = id;
        this.params = params;
        this.value = value;
    }

    @Override
    public Object run(LoginOutcome loginOutcome) {
        return execute(loginOutcome);
    }

    public VideoInfo execute(LoginOutcome loginOutcome) {
        return owner.apiCaller.getVideoFile(loginOutcome, id, params, value);
    }
}
