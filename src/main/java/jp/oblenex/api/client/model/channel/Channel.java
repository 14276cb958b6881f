package jp.oblenex.api.client.model.channel;

/**
 * チャンネル情報を示すインターフェースです。
 *
 */
public interface Channel extends org.b.a.identity.Identifier {
    /**
     * チャンネルの名前です。
     *
     */
    String getName();

    /**
     * チャンネルの説明文です。
     *
     */
    String getDescription();

    /**
     * グローバルIDです。
     *
     */
    String getGlobalId();

    /**
     * サムネイルURLです。
     *
     */
    String getThumbnailUrl();

    /**
     * 小さいサイズのサムネイルURLです。
     *
     */
    String getThumbnailSmallUrl();
    
    /**
     * チャンネルが公開中かを判定します。
     * 
     * @return 公開中ならtrue、非公開ならfalse
     */
    boolean isPublic();
}
