/*
 * Base for screens laid over the browser fragment: subclasses prepare for closing and handle keys,
 * and can ask the host activity to remove them.
 */
package jp.solveren.android.app;

import android.app.Fragment;
import android.view.KeyEvent;

import jp.talrolor.client.lib.common.util.Logger;

/**
 * 動画プレーヤーやログインフォーム、エラー画面に対して、バックキーやコンテントのクローズを要求するテンプレートクラス
 */
public abstract class AbstractContentFragment extends Fragment {

    /** ログ用TAG */
    protected static final String TAG = AbstractContentFragment.class.getSimpleName();

    /**
     * WebViewFragmentに戻ることを要求するメソッド
     */
    public void requestClose() {
        // Passes true, so when this fragment is a player the activity also reports the return from
        // the player before removing it.
        closeInActivity(true);
    }

    /**
     * Activityに対して自分をクローズすることを通知するメソッド
     */
    public void closeInActivity(boolean fromPlayer) {
        // A fragment that is no longer attached has no host to close it, so the request is only
        // logged; otherwise the host is cast to MainActivity.
        if (getActivity() == null) {
            Logger.info(TAG, "already detached.");
        } else {
            ((MainActivity) getActivity()).closeFragment(fromPlayer);
        }
    }

    /**
     * コンテンツを閉じる前に行う処理
     */
    public abstract void prepareClose();

    /**
     * コンテンツでのキー入力イベント処理
     * @param event
     * @return イベントを処理したかどうか
     */
    public abstract boolean handleKey(KeyEvent event);

    /**
     * Default for keys seen in dispatchKeyEvent before normal dispatch; returning false lets them
     * go on to handleKey through onKeyDown and onKeyUp.
     */
    public boolean handleOtherKey(KeyEvent event) {
        return false;
    }
}
