/*
 * Holds a main and a sub StreamInfo, each with a time, chosen by the slot name "sub" or anything
 * else. A time of -1 marks an empty slot after construction, reset or clear.
 */
package jp.a.a.a.a.chat;

/**
 * ストリームスロット
 */
public class StreamSlots {
    private StreamInfo mainStream;
    private StreamInfo subStream;
    private long mainTime;
    private long subTime;

    /**
     * コンストラクタ
     */
    public StreamSlots() {
        reset();
    }

    /**
     * ストリームをセットします
     */
    public void setStream(StreamInfo stream, String type, long time) {
        // Only the exact string "sub" selects the sub slot; any other value, including null,
        // writes the main slot.
        if ("sub".equals(type)) {
            subStream = stream;
            subTime = time;
            return;
        }
        mainStream = stream;
        mainTime = time;
    }

    /**
     * メインのストリームは有効か
     */
    public boolean isMainEnabled() {
        return mainStream != null && mainStream.isEnabled();
    }

    /**
     * メインスロットのストリーム情報と指定したストリーム情報が一致するか
     *
     * @param name ストリーム情報
     * @return 真実であれば True
     */
    public boolean matchesMain(String name) {
        // False while the main slot is empty; otherwise defers to StreamInfo.matchesName, which
        // also requires an RTMP server.
        return mainStream != null && mainStream.matchesName(name);
    }

    /**
     * ストリームスロットをリセットします
     */
    public void reset() {
        mainStream = null;
        subStream = null;
        mainTime = -1;
        subTime = -1;
    }

    /**
     * 指定したスロットのストリーム情報をクリア
     * @param type スロットの型(main || sub)
     */
    public void clear(String type) {
        if ("sub".equals(type)) {
            subStream = null;
            subTime = -1;
        } else {
            mainStream = null;
            mainTime = -1;
        }
    }

    /**
     * 指定したスロットのストリーム情報を取得
     */
    public StreamInfo getStream(String type) {
        return "sub".equals(type) ? subStream : mainStream;
    }

    /**
     * ストリームを入れ替えます
     */
    public void swapStreams() {
        // Only the stream references swap; mainTime and subTime stay with their slots.
        StreamInfo temp = subStream;
        subStream = mainStream;
        mainStream = temp;
    }

    /**
     * 指定したスロットの時間を取得
     */
    public long getTime(String type) {
        // Returns -1 for a slot that was never set or has been cleared.
        return "sub".equals(type) ? subTime : mainTime;
    }
}
