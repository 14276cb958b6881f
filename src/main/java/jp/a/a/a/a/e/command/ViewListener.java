package jp.a.a.a.a.e.command;

/**
 * Reports a result, progress values and completion to the view.
 */
public interface ViewListener
{
    void onResult(Command action);

    void onProgress(int progress);

    void onFinish();
}
