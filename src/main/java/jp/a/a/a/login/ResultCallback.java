package jp.a.a.a.login;

import java.util.concurrent.ExecutionException;

/**
 * Receives the outcome of a task: its value, or the failure that the task's Future reported.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(ExecutionException exception);
}
