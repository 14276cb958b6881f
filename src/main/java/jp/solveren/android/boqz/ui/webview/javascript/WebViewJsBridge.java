/*
 * Runs scripts in a WebView and routes their asynchronous replies back to the waiting tasks.
 * execute registers a JsFutureTask under a fresh callback ID, starts it on a thread pool, and
 * posts a JsExecutionTask to the UI thread. When the page calls a JsInterface return method,
 * notifyReturnValue or notifyReturnException removes the task by that ID and completes it. The
 * pending map and the ID counter are touched only inside synchronized methods.
 */
package jp.solveren.android.boqz.ui.webview.javascript;

import android.app.Activity;
import android.util.SparseArray;
import android.webkit.WebView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.api.request.ApiRequestFactory;
import jp.solveren.android.app.api.JsExecutor;
import jp.solveren.android.app.api.JsFutureTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView の JavaScript を実行し、戻り値を待機中のタスクに渡すクラス.
 */
public class WebViewJsBridge implements JsExecutor {

    static final String TAG = WebViewJsBridge.class.getSimpleName();

    /** 非同期呼び出しのタスクを保持するキュー */
    private SparseArray pendingFutures;

    /** Runs the tasks; idle threads are reused and end after a while without work. */
    private final ExecutorService taskExecutor = Executors.newCachedThreadPool();

    /** 連番のタスクID */
    private int                    callbackId         = 0;
    private LocalStorageExecutor   localStorage       = null;
    private SessionStorageExecutor sessionStorage     = null;

    /** スクリプトを実行する WebView */
    WebView webView = null;
    
    /**
     * The WebView's context serves both as the storage executors' Context and, in execute, as the
     * Activity the script is posted to.
     */
    public WebViewJsBridge(WebView _webView) {
        pendingFutures = new SparseArray();
        webView = _webView;

        localStorage   = new LocalStorageExecutor(this, _webView.getContext());
        sessionStorage = new SessionStorageExecutor(this, _webView.getContext());
    }

    /**
     * AsyncTaskの登録.<br/>
     * リクエストIDは最大値に達したら0に戻す.<br/>
     *
     * @param future callbackを持ったタスク
     */
	private synchronized int registerFutureTask(JsFutureTask future) {

        // IDs run from 1 up to Integer.MAX_VALUE - 1; the increment that reaches MAX_VALUE resets
        // the counter to 0, so 0 is issued next and counting starts over.
        callbackId++;
        if (callbackId == Integer.MAX_VALUE){
            callbackId = 0;
        }

        final int cid = callbackId;
        // An ID still in the map is only logged; put then replaces the older task, which no longer
        // receives a reply.
        if (pendingFutures.get(cid) != null) {
            Logger.debug(TAG, "registerFutureTask : already used. ID : " + cid);
        }
        pendingFutures.put(cid, future);
        // Each task starts on the bridge's shared pool, which reuses idle threads.
        taskExecutor.submit(future);
        return cid;
    }

    /**
     * AsyncTaskの取り出し<br/>
     * 処理を終えたAsyncTaskから返り値を取り出すので、コレクションから削除する.
     *
     * @param cid Javascript側に呼び出しをかける際にかける番号 基本的にはregisterFutureTaskで発行.
     *
     * @return callbackを持ったタスク
     *
     */
	private synchronized JsFutureTask takeFutureTask(int cid) {
		JsFutureTask future = (JsFutureTask) pendingFutures.get(cid);
		pendingFutures.remove(cid);
		return future;
	}

    /**
     * LocalStorage用の実行クラスを返す. <br/>
     *
     * @return LocalStorage用の実行クラス
     */
    @Override
    public ApiRequestFactory getResult(){
        return localStorage;
    }

    /**
     * AsyncTask側に結果を返すための橋
     *
     * @param cid 処理を終えたAsyncTaskのcallbackID.
     * @param result Jsからの呼び出しで返ってきた値.
     *
     */
    protected void notifyReturnValue(final int cid, final Object result) {
        // objectからfutureを取得し、タスクに結果を渡す.
        Logger.info(TAG, "notifyReturnFromJS: " + cid + " (" + result.getClass().getSimpleName() + ") " +
                    result);
        // The task is removed when its reply arrives, so each ID is answered only once.
        JsFutureTask future = takeFutureTask(cid);
        future.setResult(result);
    }

    /**
     * Javascriptの呼び出しで何かしらエラーが発生したときに通知される.
     *
     * @param cid Javascriptの呼び出しで確保したcallbackID.
     * @param webMessageException Jsで発生したエラーの内容
     *
     */
    protected void notifyReturnException(final int cid, final JSONObject webMessageException) {
        // タスクにエラーを渡す.
        JsFutureTask future = takeFutureTask(cid);
        try {
            String type = webMessageException.getString("type");
            String msg = webMessageException.getString("message");
            future.setError(new JsException(type, msg));
        } catch (JSONException e) {
            // Reached when the error object lacks a type or a message, as with the empty objects
            // JsInterface sends on parse failures.
            future.setError(new JsException("JSON_INTERPRETATION_FAILED", e));
        }
    }

    /**
     * Javascriptを実行する.
     * Sdkバージョンによって実装が異なる.
     * <code>AbstractJsExecutor</code> から呼ばれる.
     */
	@Override
    public void execute(JsFutureTask task, String script) {
		// The task is registered before the script is posted, so a reply never arrives for an ID
		// that is not yet in the map.
		int cid = registerFutureTask(task);
		// The WebView must have been created with an Activity context, or this cast fails.
		Activity activity = (Activity) webView.getContext();
		activity.runOnUiThread(new JsExecutionTask(this, script, cid));
	}

	@Override
	public ApiRequestFactory getFallbackResult() {
		return sessionStorage;
	}
}
