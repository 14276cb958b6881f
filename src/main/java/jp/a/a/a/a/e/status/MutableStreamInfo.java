package jp.a.a.a.a.e.status;

import java.util.ArrayList;
import java.util.List;

import jp.a.a.a.a.chat.ConnectionInfo;
import jp.a.a.a.a.e.command.Command;
import jp.almenex.live.sdk.core.chat.program.ProgramInfo;

/**
 * <p><code>MutableStreamInfo</code> は可変なオブジェクトです。</p>
 */
public class MutableStreamInfo implements StreamInfo2 {
	/**
	 * Filled field by field during one parse and then exposed through the read-only StreamInfo2
	 * view. Fields that are never set stay null or 0.
	 */
	private ConnectionInfo streamInfo;
	private TicketInfo userInfo;
	@Deprecated
	private ProgramInfo legacyInfo;
	private StreamStats roomStats;
	/**
	 * contents and queItems start empty and their getters return the live lists. The parser
	 * appends ContentEntry items to contents and Command items to queItems directly.
	 */
	private List contents = new ArrayList();
	/**
	 * Milliseconds: the parser multiplies the root time attribute, in seconds, by 1000. For
	 * example time="12" becomes 12000.
	 */
	private long serverTime;
	/**
	 * StreamInfoParser stores the negation of the comment_lock element here.
	 */
	private boolean commentLocked;
	/**
	 * The command fields stay null until their setter runs. The parser sets fontScale and raw only
	 * when the XML had a value, and sets at most one of jump and redirect.
	 */
	private Command rawCommand;
	private Command fontScaleCommand;
	private Command jumpCommand;
	private Command redirectCommand;
	private Command commentModeCommand;
	private List queItems = new ArrayList();

	/**
	 * Package-private, so instances come from this package, such as StreamInfoParser.
	 */
	MutableStreamInfo() {
	}
	
	/**
	 * @return the streamInfo
	 */
	@Override
	public ConnectionInfo getStreamInfo() {
		return streamInfo;
	}

	/**
	 * @param serverTime the serverTime to set
	 */
	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	/**
	 * @param value the fontScaleCommand to set
	 */
	public void setFontScaleCommand(String value) {
		// Each command setter builds a new Command through the matching factory; a later call
		// replaces the earlier command.
		this.fontScaleCommand = Command.fontScaleCommand(value);
	}

	/**
	 * @param id      the id of the jumpCommand to set
	 * @param content the content of the jumpCommand to set
	 */
	public void setJumpCommand(String id, String content) {
		this.jumpCommand = Command.jumpCommand(id, content);
	}

	/**
	 * @param info the legacyInfo to set
	 */
	public void setLegacyInfo(ProgramInfo info) {
		this.legacyInfo = info;
	}

	/**
	 * @param stats the roomStats to set
	 */
	public void setRoomStats(StreamStats stats) {
		this.roomStats = stats;
	}

	/**
	 * @param info the userInfo to set
	 */
	public void setUserInfo(TicketInfo info) {
		this.userInfo = info;
	}

	/**
	 * @param streamInfo the streamInfo to set
	 */
	public void setStreamInfo(ConnectionInfo streamInfo) {
		this.streamInfo = streamInfo;
	}

	/**
	 * @param commentLocked the commentLocked to set
	 */
	public void setCommentLocked(boolean commentLocked) {
		this.commentLocked = commentLocked;
	}

	/**
	 * @param backgroundComment the backgroundComment to set
	 * @param splitTop          the splitTop to set
	 * @param splitBottom       the splitBottom to set
	 * @param headerComment     the headerComment to set
	 * @param footerComment     the footerComment to set
	 */
	public void setCommentModeCommand(boolean backgroundComment, boolean splitTop, boolean splitBottom, boolean headerComment, boolean footerComment) {
		this.commentModeCommand = Command.commentModeCommand(backgroundComment, splitTop, splitBottom, headerComment, footerComment);
	}

	/**
	 * @return the userInfo
	 */
	@Override
	public TicketInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * @param value the rawCommand to set
	 */
	public void setRawCommand(String value) {
		this.rawCommand = Command.rawCommand(value);
	}

	/**
	 * @param id      the id of the redirectCommand to set
	 * @param content the content of the redirectCommand to set
	 */
	public void setRedirectCommand(String id, String content) {
		this.redirectCommand = Command.redirectCommand(id, content);
	}

	/**
	 * @return the legacyInfo
	 */
	@Override
	public ProgramInfo getLegacyInfo() {
		return legacyInfo;
	}

	/**
	 * @return the roomStats
	 */
	@Override
	public StreamStats getRoomStats() {
		return roomStats;
	}

	/**
	 * @return the contents
	 */
	@Override
	public List getContents() {
		return contents;
	}

	/**
	 * @return the serverTime
	 */
	@Override
	public long getServerTime() {
		return serverTime;
	}

	/**
	 * @return the commentLocked
	 */
	@Override
	public boolean isCommentLocked() {
		return commentLocked;
	}

	/**
	 * @return the fontScaleCommand
	 */
	@Override
	public Command getFontScaleCommand() {
		return fontScaleCommand;
	}

	/**
	 * @return the rawCommand
	 */
	@Override
	public Command getRawCommand() {
		return rawCommand;
	}

	/**
	 * @return the jumpCommand
	 */
	@Override
	public Command getJumpCommand() {
		return jumpCommand;
	}

	/**
	 * @return the redirectCommand
	 */
	@Override
	public Command getRedirectCommand() {
		return redirectCommand;
	}

	/**
	 * @return the commentModeCommand
	 */
	@Override
	public Command getCommentModeCommand() {
		return commentModeCommand;
	}

	/**
	 * @return the queItems
	 */
	public List getQueItems() {
		return queItems;
	}
}
