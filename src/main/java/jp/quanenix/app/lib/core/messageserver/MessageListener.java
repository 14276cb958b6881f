/*
 * Callbacks that MessageServerClient.parsePacket invokes, one per recognised incoming element, in
 * the order the elements arrive. Parameters are boxed so that an attribute missing from the
 * element arrives as null, while the string content parameters receive the element's text.
 */
package jp.quanenix.app.lib.core.messageserver;

public interface MessageListener
{
	/**
	 * content is the thread element's text, and lockd comes from the attribute named locked.
	 */
	void onThreadInfo(Integer resultcode, Integer thread, Integer last_res, String ticket, String content, Integer lockd, Integer revision, Integer res_offset, Integer fork, Integer server_time, Integer button_ignored, Integer click_revision, Integer num_clicks);
	void onViewCounter(Integer video, String id, Integer mylist);
	void onLeaf(Integer thread, Integer leaf, Integer count);
	void onLeaveThread(Integer thread, Integer reason);
	void onChatResult(Integer thread, Integer status, Integer no, Integer leaf);
	void onChat(String message, Integer thread, Integer no, Integer vpos, Integer score, Integer date, String mail, String name, Integer yourpost, String userId, String rawUserId, Integer deleted, Integer premium, Integer anonymity, Integer fork, String remote, String locale, Integer leaf, String origin);
	void onPing(String content);
	void onMessageError(String reason);
	/**
	 * mode carries the value of the undelete attribute.
	 */
	void onDeleteComments(Integer thread, Integer status, Integer revision, Integer mode);
	void onUpdateThread(Integer status, String ticket);
	void onClick(Integer status);
	void onNumClick(Integer thread, Integer no, Integer count);
	void onUnloadThread(Integer thread, Integer status);
	void onThreadMoved(Integer thread, String location, String xmlsocket);
}
