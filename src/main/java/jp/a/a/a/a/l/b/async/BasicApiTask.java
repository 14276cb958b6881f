package jp.a.a.a.a.l.b.async;

import jp.talrolor.lib.api.service.ApiParams;
import jp.talrolor.lib.api.service.ApiTask;
import jp.a.a.a.login.LoginOutcome;
import jp.ixvito.client.sdk.core.video.detail.VideoInfo;

/**
 * Forwards id and params to the two-argument ApiCaller overload of its owner.
 */
class BasicApiTask extends ApiTask {

    final AsyncServiceImpl owner;
    final String id;
    final ApiParams params;

    BasicApiTask(AsyncServiceImpl owner, String id, ApiParams params) {
        this.owner = owner;
        this.id = id;
        this.params = params;
    }

    @Override
    public Object run(LoginOutcome loginOutcome) {
        return execute(loginOutcome);
    }

    public VideoInfo execute(LoginOutcome loginOutcome) {
        return owner.apiCaller.call(loginOutcome, id, params);
    }
}
