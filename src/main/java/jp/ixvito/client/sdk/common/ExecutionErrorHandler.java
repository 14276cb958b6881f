/*
 * Callback interface that receives an ExecutionException from a failed asynchronous task.
 */
package jp.ixvito.client.sdk.common;

import java.util.concurrent.ExecutionException;

public interface ExecutionErrorHandler {

    void onExecutionError(ExecutionException e);

}
