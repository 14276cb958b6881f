package jp.a.a.a.a.e.status;

import jp.b.a.time.Timestamp;

/**
 * <p><code>StreamInfo</code> は {@link StreamStatus} の実装です。</p>
 */
public class StreamInfo implements StreamStatus {
    /**
     * Mutable and filled through setters, so every getter returns 0 or null until its setter has
     * run. The getter names differ from the fields they read.
     */
    private int blockNo;
    private String contentUrl;
    private int thread;
    private String message;
    private int dataRate;
    private boolean active;
    private Timestamp timestamp;
    
    /**
     * <p><code>getWatchCount</code> は視聴数を取得します。</p>
     * 
     * @return 視聴数
     */
    @Override
    public int getWatchCount() {
    	// Returns the value given to setWatchCount.
    	return thread;
    }

    /**
     * <p><code>setWatchCount</code> はスレッドを設定します。</p>
     *
     * @param thread スレッド
     */
    public void setWatchCount(int thread) {
        this.thread = thread;
    }

    /**
     * <p><code>setHlsServerTicket</code> はメッセージを設定します。</p>
     *
     * @param message メッセージ
     */
    public void setHlsServerTicket(String message) {
    	this.message = message;
    }

    /**
     * <p><code>setTimestamp</code> はタイムスタンプを設定します。</p>
     *
     * @param timestamp タイムスタンプ
     */
    public void setTimestamp(Timestamp timestamp) {
    	this.timestamp = timestamp;	
    }

    /**
     * <p><code>setRestricted</code> は{@link StreamStatus}の状態が有効かどうかを設定します。</p>
     *
     * @param active 有効かどうか
     */
    public void setRestricted(boolean active) {
        this.active = active;
    }

    /**
     * <p><code>getCommentCount</code> はコメント数を取得します。</p>
     * 
     * @return コメント数
     */
    @Override
    public int getCommentCount() {
    	// Returns the value given to setCommentCount.
    	return blockNo;
    }

    /**
     * <p><code>setCommentCount</code> はコメントのブロック数を設定します。</p>
     * 
     * @param blockNo コメントのブロック数
     */
    public void setCommentCount(int blockNo) {
    	this.blockNo = blockNo;
    }

    /**
     * <p><code>setTicket</code> はコンテンツのURLを設定します。</p>
     * 
     * @param contentUrl コンテンツのURL
     */
    public void setTicket(String contentUrl) {
    	this.contentUrl = contentUrl;
    }

    /**
     * <p><code>getTicket</code> は放送チケットを取得します。</p>
     * 
     * @return 放送チケット
     */
    @Override
    public String getTicket() {
    	// Returns the value given to setTicket.
    	return contentUrl;
    }

    /**
     * <p><code>setFreeSlotNum</code> はデータレートを設定します。</p>
     * 
     * @param dataRate データレート
     */
    public void setFreeSlotNum(int dataRate) {
    	this.dataRate = dataRate;
    }
}
