package jp.a.a.a.a.e.status;

import java.util.Map;

/**
 * <p><code>StreamResultImpl</code> は{@link StreamResult}インタフェースの実装です。</p>
 */

public class StreamResultImpl implements StreamResult {
    /**
     * Stored as passed in. When built by StreamResultParser it holds at most one "Cookie" entry.
     */
    private final Map headers;
    private final TicketStatus state;
    /**
     * StreamResultParser sets this only when the state is TicketStatus.ERROR, so it is null for
     * every other state.
     */
    private final StreamErrorCode errorCode;

    /**
     * <p>オブジェクトを構築します。</p>
     * 
     * @param headers         header
     * @param state           ステータス
     * @param errorCode       エラーコード
     */
    public StreamResultImpl(Map headers, TicketStatus state, StreamErrorCode errorCode) {
        this.headers = headers;
        this.state = state;
        this.errorCode = errorCode;
    }

    /**
     * <p>{@link StreamResult} HTTP headerを取得します。</p>
     *
     * @return HTTP header
     */
    @Override
    public Map getHeaders() {
    	return headers;
    }

    /**
     * <p>{@link TicketStatus} ステータスを取得します。</p>
     *
     * @return {@link TicketStatus} ステータス
     */
    @Override
    public TicketStatus getState() {
    	return state;
    }

    /**
     * <p>{@link StreamErrorCode} エラーコードを取得します。</p>
     *
     * @return {@link StreamErrorCode} エラーコード
     */
    @Override
    public StreamErrorCode getErrorCode() {
    	return errorCode;
    }
}
