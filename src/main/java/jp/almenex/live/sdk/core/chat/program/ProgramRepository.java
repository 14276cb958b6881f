/*
 * Wires a ProgramFetcher built from the API config into BaseRepository, together with the network
 * and UI executors. getHandler returns the same object as getSource, which casts the base class's
 * handler to ProgramSource. The cast succeeds because the constructor always passes a
 * ProgramFetcher.
 */
package jp.almenex.live.sdk.core.chat.program;

import java.util.concurrent.Executor;

import jp.solveren.http.ApiConfig;
import jp.a.a.a.login.BaseRepository;

public class ProgramRepository extends BaseRepository
        implements ProgramContract {

    private final ApiConfig client;

    public ProgramRepository(
            ApiConfig apiConfig,
            Executor networkExecutor,
            Executor uiExecutor
    ) {
        super(networkExecutor, uiExecutor, new ProgramFetcher(apiConfig));
        client = apiConfig;
    }

    @Override
    protected org.b.a.a.h getHandler() {
        return getSource();
    }

    protected ProgramSource getSource() {
        return (ProgramSource) super.getHandler();
    }

}
