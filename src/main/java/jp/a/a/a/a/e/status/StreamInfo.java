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
    	// Returns the value given to setThread.
    	return thread;
    }

    /**
     * <p><code>setThread</code> はスレッドを設定します。</p>
     *
     * @param thread スレッド
     */
    public void setThread(int thread) {
        this.thread = thread;
    }

    /**
     * <p><code>setMessage</code> はメッセージを設定します。</p>
     *
     * @param message メッセージ
     */
    public void setMessage(String message) {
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
     * <p><code>setActive</code> は{@link StreamStatus}の状態が有効かどうかを設定します。</p>
     *
     * @param active 有効かどうか
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * <p><code>getCommentCount</code> はコメント数を取得します。</p>
     * 
     * @return コメント数
     */
    @Override
    public int getCommentCount() {
    	// Returns the value given to setBlockNo.
    	return blockNo;
    }

    /**
     * <p><code>setBlockNo</code> はコメントのブロック数を設定します。</p>
     * 
     * @param blockNo コメントのブロック数
     */
    public void setBlockNo(int blockNo) {
    	this.blockNo = blockNo;
    }

    /**
     * <p><code>setContentUrl</code> はコンテンツのURLを設定します。</p>
     * 
     * @param contentUrl コンテンツのURL
     */
    public void setContentUrl(String contentUrl) {
    	this.contentUrl = contentUrl;
    }

    /**
     * <p><code>getTicket</code> は放送チケットを取得します。</p>
     * 
     * @return 放送チケット
     */
    @Override
    public String getTicket() {
    	// Returns the value given to setContentUrl.
    	return contentUrl;
    }

    /**
     * <p><code>setDataRate</code> はデータレートを設定します。</p>
     * 
     * @param dataRate データレート
     */
    public void setDataRate(int dataRate) {
    	this.dataRate = dataRate;
    }
}
