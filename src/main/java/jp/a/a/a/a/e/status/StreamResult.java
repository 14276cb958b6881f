package jp.a.a.a.a.e.status;

import java.util.Map;

/**
 * <p><code>StreamResult</code> は{@link TicketStatus}やエラーコード、HTTP headerを格納する値です。</p>
 */
public interface StreamResult {

    /**
     * <p><code>getHeaders</code> は{@link StreamResult} HTTP headerを取得します。</p>
     *
     * @return HTTP header
     */
	public Map getHeaders();

    /**
     * <p><code>getState</code> は{@link TicketStatus} ステータスを取得します。</p>
     *
     * @return {@link TicketStatus} ステータス
     */
	public TicketStatus getState();

    /**
     * <p><code>getErrorCode</code> は{@link StreamErrorCode} エラーコードを取得します。</p>
     *
     * @return {@link StreamErrorCode} エラーコード
     */
	public StreamErrorCode getErrorCode();
}
