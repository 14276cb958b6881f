package jp.a.a.a.a.e.status;

import java.util.List;

import jp.a.a.a.a.chat.ConnectionInfo;
import jp.a.a.a.a.e.command.Command;
import jp.almenex.live.sdk.core.chat.program.ProgramInfo;

/**
 * <p><code>StreamInfo2</code> は生放送のストリーム情報を格納する値です。</p>
 * 
 */
public interface StreamInfo2 {
    
    /**
     * <p><code>getStreamInfo</code> はストリーム情報を取得します。</p>
     * 
     * @return {@link ConnectionInfo}
     */
	ConnectionInfo getStreamInfo();

    /**
     * <p><code>getUserInfo</code> はユーザー情報を取得します。</p>
     * 
     * @return {@link TicketInfo}
     */
	TicketInfo getUserInfo();
    
    /**
     * <p><code>getLegacyInfo</code> はレガシー形式の{@link ProgramInfo}を取得します。</p>
     * 
     * @return {@link ProgramInfo}
     */
	@Deprecated
	ProgramInfo getLegacyInfo();

    /**
     * <p><code>getRoomStats</code> は{@link StreamStats}を取得します。</p>
     * 
     * @return {@link StreamStats}
     */
	StreamStats getRoomStats();
    
    /**
     * <p><code>getContents</code> は放送内動画リストを取得します。</p>
     * 
     * @return 放送内動画リスト
     */
	List getContents();
    
    /**
     * <p><code>getServerTime</code> はサーバータイムを取得します。</p>
     * 
     * @return サーバータイム
     */
	long getServerTime();
    
    /**
     * <p><code>isCommentLocked</code> はコメントロック解除かを取得します。</p>
     * 
     * @return コメントロック解除= true/コメントロック = false
     */
	boolean isCommentLocked();
    
    /**
     * <p><code>getFontScaleCommand</code>はフォント拡大コマンドを取得します。</p>
     * 
     * @return フォント拡大
     */
	Command getFontScaleCommand();
    
    /**
     * <p><code>getRawCommand</code>はコマンドの種類を取得します。</p>
     * 
     * @return コマンドの種類
     */
	Command getRawCommand();
    
    /**
     * <p><code>getJumpCommand</code>はコマンドの種類を取得します。</p>
     * 
     * @return コマンドの種類
     */
	Command getJumpCommand();
    
    /**
     * <p><code>getRedirectCommand</code>はコマンドの種類を取得します。</p>
     * 
     * @return コマンドの種類
     */
	Command getRedirectCommand();
    
    /**
     * <p><code>getCommentModeCommand</code>はコメント表示モードのコマンドの種類を取得します。</p>
     * 
     * @return コメント表示モード
     */
	Command getCommentModeCommand();

    /**
     * <p><code>getQueItems</code> はキューシート(quesheet)のコマンドを取得します。</p>
     *
     * @return コマンドのリスト
     */
	List getQueItems();
}
