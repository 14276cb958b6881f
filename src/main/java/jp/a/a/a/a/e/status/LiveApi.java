package jp.a.a.a.a.e.status;

import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.a.chat.CommunityType;

/**
 * <p><code>LiveApi</code> はLive APIのインターフェースです。</p>
 *
 */
public interface LiveApi {

    /**
     * <p>提供される放送チケットに対応する放送チケットを取得します。</p>
     * 
     * <p>ネットワークの入出力を伴います。バックグラウンドスレッドで呼び出してください。</p>
     *
     * @param url 取得API
     * @param header ヘッダ
     * 
     * @return {@link StreamResult} 対応する放送チケット
     * @throws IllegalArgumentException 引数が<code>null</code>の場合
     * 
     */
	public StreamResult fetchStreamResult(String url, String header);
	
    /**
     * <p>指定された生放送に対応する{@link StreamInfo2}を取得します。</p>
     * 
     * <p>ネットワークの入出力を伴います。バックグラウンドスレッドで呼び出してください。</p>
     *
     * @param login セッション情報
     * @param id ID
     * @param t コミュニティタイプ
     * 
     * @return {@link StreamInfo2} ストリーム情報
     * 
     */
	StreamInfo2 fetchPlayerStatus(LoginOutcome login, String id, CommunityType t);

    /**
     * <p>ハートビートを送信し、{@link StreamStatus}を取得します。</p>
     * 
     * <p>ネットワークの入出力を伴います。バックグラウンドスレッドで呼び出してください。</p>
     *
     * @param url 取得API
     * @param login セッション情報
     * @param thread スレッド
     * @param t コミュニティタイプ
     * 
     * @return {@link StreamStatus}
     * @throws IllegalArgumentException 引数がの値が不正な場合
     * 
     */
	StreamStatus fetchPublicHeartbeat(LoginOutcome login, String url, Long thread, CommunityType t);
	
    /**
     * <p>Return{@link StreamSync}.</p>
     *
     * @param url 取得API
     * @param header ヘッダ
     * 
     * @return {@link StreamSync}
     * @throws IllegalArgumentException 引数が<code>null</code>の場合
     * 
     */
	StreamSync fetchSyncInfo(String url, String header);
}
