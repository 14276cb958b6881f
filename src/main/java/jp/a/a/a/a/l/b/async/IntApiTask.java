package jp.a.a.a.a.l.b.async;

import jp.talrolor.lib.api.service.ApiParams;
import jp.talrolor.lib.api.service.ApiTask;
import jp.a.a.a.login.LoginOutcome;
import jp.ixvito.client.sdk.core.video.detail.VideoInfo;

/**
 * Forwards id, params and value to the int overload of ApiCaller, where value is the watchId.
 */
class IntApiTask extends ApiTask {

    final AsyncServiceImpl owner;
    final String id;
    final ApiParams params;
    final int value;

    IntApiTask(AsyncServiceImpl owner, String id, ApiParams params, int value) {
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
        return owner.apiCaller.call(loginOutcome, id, params, value);
    }
}
