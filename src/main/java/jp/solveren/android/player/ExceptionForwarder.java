/*
 * Adapts LoadErrorCallback to an ExecutionErrorHandler: each onError variant passes the failure on
 * as an ExecutionException, and does nothing when the handler is null.
 */
package jp.solveren.android.player;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import jp.ixvito.client.sdk.common.ExecutionErrorHandler;

/**
 * LoadErrorCallback用
 */
public class ExceptionForwarder implements LoadErrorCallback {
    private final ExecutionErrorHandler callback;

    public ExceptionForwarder(ExecutionErrorHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onError(IOException ex) {
        // The IOException is wrapped so the handler only ever sees ExecutionException.
        if (callback != null)
            callback.onExecutionError(new ExecutionException(ex));
    }

    @Override
    public void onError(ExecutionException ex) {
        if (callback != null)
            callback.onExecutionError(ex);
    }

    /**
     * withJump is ignored, so this behaves like the single-argument variant.
     */
    @Override
    public void onError(ExecutionException ex, boolean withJump) {
        if (callback != null)
            callback.onExecutionError(ex);
    }
}
