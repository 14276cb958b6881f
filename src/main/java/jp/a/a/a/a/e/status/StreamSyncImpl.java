/*
 * Immutable holder for one long given at construction; getVpos returns that value unchanged.
 */
package jp.a.a.a.a.e.status;

/**
 * <p><code>StreamSyncImpl</code> は{@link StreamSync}インタフェースの実装です。</p>
 */

public class StreamSyncImpl implements StreamSync {
    private final long serverTime;

    /**
     * <p>オブジェクトを構築します。</p>
     * 
     * @param serverTime  serverTime
     */
    public StreamSyncImpl(long serverTime) {
        this.serverTime = serverTime;
    }
	
	@Override
	public long getVpos() {
		return serverTime;
	}
}
