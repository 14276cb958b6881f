package jp.a.a.a.a.l.b.async;

import jp.talrolor.lib.api.service.ApiExtra;
import jp.talrolor.lib.api.service.ApiParams;
import jp.talrolor.lib.api.service.ApiTask;
import jp.a.a.a.login.LoginOutcome;
import jp.ixvito.client.sdk.core.video.detail.VideoInfo;

/**
 * Forwards id, params and extra to the matching ApiCaller overload of its owner.
 */
class ExtendedApiTask extends ApiTask {

    final AsyncServiceImpl owner;
    final String id;
    final ApiParams params;
    final ApiExtra extra;

    ExtendedApiTask(AsyncServiceImpl owner, String id, ApiParams params, ApiExtra extra) {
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
        return owner.apiCaller.call(loginOutcome, id, params, extra);
    }
}
