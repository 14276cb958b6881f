/*
 * Holds an ApiConfig and two executors and hands them to a new ConsumerStringSubmitter on every
 * createFactory call; nothing is cached or reused.
 */
package jp.a.a.a.login.advert.task;

import java.util.concurrent.Executor;

import jp.solveren.http.ApiConfig;

public class DefaultTaskFactorySource implements TaskFactorySource {

    private final ApiConfig client;
    private final Executor workExecutor;
    private final Executor callbackExecutor;

    public DefaultTaskFactorySource(ApiConfig client, Executor workExecutor, Executor callbackExecutor) {
        this.client = client;
        this.workExecutor = workExecutor;
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public StringSubmitter createFactory() {
        return new ConsumerStringSubmitter(client, workExecutor, callbackExecutor);
    }

}
