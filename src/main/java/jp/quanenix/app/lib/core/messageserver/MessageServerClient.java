/*
 * Speaks an XML message protocol over a pair of byte streams: receive parses incoming elements and
 * turns each recognised one into a call on the registered MessageListener, while the send methods
 * serialise thread, ping and chat requests. parsePacket looks the element name up in commandIds
 * and dispatches on its numeric id, reading attributes into boxed values that stay null when
 * absent. Each send method binds a fresh XmlSerializer to the shared output, writes one element,
 * then appends a zero byte and flushes, matching the zero-terminated packets PacketInputStream
 * splits on. setListener must be called before receive meets any recognised element.
 */
package jp.quanenix.app.lib.core.messageserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import jp.talrolor.client.lib.common.util.XmlFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MessageServerClient
{
	/**
	 * Both streams are stored as given. Input is read only by receive, output is written by every
	 * send method, and neither stream is closed here.
	 */
	public MessageServerClient(InputStream input, OutputStream output)
	{
		this.input = input;
		this.output = output;
	}
	
	/**
	 * Replaces any earlier listener. parsePacket calls the listener without a null check, so until
	 * this is set receive throws NullPointerException on the first recognised element.
	 */
	public void setListener(MessageListener value)
	{
		listener = value;
	}
	
	/**
	 * Handles one document from input: either a single bare element, or a packet element whose
	 * children are each dispatched in order. It returns after the packet's end tag, or right after
	 * dispatching the single element.
	 */
	public void receive() throws IOException, XmlPullParserException
	{
		// A new parser is built on every call, so no parser state carries over from one document
		// to the next.
		XmlPullParser parser = XmlFactory.createPullParser();
		// UTF-8 is fixed here, the same encoding every send method writes.
		parser.setInput(input, "UTF-8");
		// Only a start tag as the first event is handled. Any other first event, such as
		// END_DOCUMENT on empty input, makes receive return without dispatching anything.
		if(parser.next() == XmlPullParser.START_TAG) {
			// A bare element such as chat is dispatched directly, so the input may hold a single
			// element without a packet wrapper.
			if(!"packet".equals(parser.getName())) {
				parsePacket(parser);
			} else {
				// nextTag skips whitespace between children and returns END_TAG at the packet's
				// closing tag, which ends the loop. Non-whitespace text between children makes
				// nextTag throw XmlPullParserException.
				for(int state = parser.nextTag(); state == XmlPullParser.START_TAG; state = parser.nextTag()) {
					// Depth of the child's start tag. Its own end tag is reported at this same
					// depth, so the skip loop below stops there rather than at a nested end tag.
					int depth = parser.getDepth();
					// parsePacket ignores unknown child names, and the skip loop then passes over
					// their whole subtree. For thread, chat and ping, nextText has already left
					// the parser on the end tag, so the loop does nothing.
					parsePacket(parser);
					// Elements read by attributes alone leave the parser on their start tag, so
					// the parser is moved to the matching end tag before the next child.
					while(parser.getEventType() != XmlPullParser.END_TAG || parser.getDepth() != depth) parser.next();
				}
			}
		}
	}

	/**
	 * Reads the current start tag's attributes and calls the matching listener method. For thread,
	 * chat and ping it also consumes the element text with nextText, which leaves the parser on
	 * the end tag. Every other element, recognised or not, leaves the parser on its start tag.
	 */
	private void parsePacket(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		// Names missing from commandIds fall through this test, so elements not listed there are
		// skipped without error.
		if(commandIds.containsKey(parser.getName())) {
			// commandIds is a raw Map, so its value comes back as Object and must be cast to
			// Integer before the switch can use it.
			switch((Integer)commandIds.get(parser.getName())) {
			case 2: // thread
				// Each attribute is read twice, once to test for presence and once to parse. An
				// absent attribute becomes null. A present value that is not a decimal integer
				// makes Integer.valueOf throw NumberFormatException, which ends receive.
				Integer data_thread_resultcode = parser.getAttributeValue(null, "resultcode") != null ? Integer.valueOf(parser.getAttributeValue(null, "resultcode")) : null;
				Integer data_thread_thread = parser.getAttributeValue(null, "thread") != null ? Integer.valueOf(parser.getAttributeValue(null, "thread")) : null;
				Integer data_thread_last_res = parser.getAttributeValue(null, "last_res") != null ? Integer.valueOf(parser.getAttributeValue(null, "last_res")) : null;
				String data_thread_ticket = parser.getAttributeValue(null, "ticket") != null ? parser.getAttributeValue(null, "ticket") : null;
				// The attribute on the wire is named locked, and its value is passed on as lockd.
				Integer data_thread_lockd = parser.getAttributeValue(null, "locked") != null ? Integer.valueOf(parser.getAttributeValue(null, "locked")) : null;
				Integer data_thread_revision = parser.getAttributeValue(null, "revision") != null ? Integer.valueOf(parser.getAttributeValue(null, "revision")) : null;
				Integer data_thread_res_offset = parser.getAttributeValue(null, "res_offset") != null ? Integer.valueOf(parser.getAttributeValue(null, "res_offset")) : null;
				Integer data_thread_fork = parser.getAttributeValue(null, "fork") != null ? Integer.valueOf(parser.getAttributeValue(null, "fork")) : null;
				Integer data_thread_server_time = parser.getAttributeValue(null, "server_time") != null ? Integer.valueOf(parser.getAttributeValue(null, "server_time")) : null;
				Integer data_thread_button_ignored = parser.getAttributeValue(null, "button_ignored") != null ? Integer.valueOf(parser.getAttributeValue(null, "button_ignored")) : null;
				Integer data_thread_click_revision = parser.getAttributeValue(null, "click_revision") != null ? Integer.valueOf(parser.getAttributeValue(null, "click_revision")) : null;
				Integer data_thread_num_clicks = parser.getAttributeValue(null, "num_clicks") != null ? Integer.valueOf(parser.getAttributeValue(null, "num_clicks")) : null;
				// nextText returns the text between the tags, or "" for an empty element. It
				// throws if the element has child elements, and it ends on this element's end tag.
				String data_thread = parser.nextText();
				// The text content goes in fifth place, between ticket and lockd, to match
				// onThreadInfo's parameter order rather than the order in which the attributes
				// were read.
				listener.onThreadInfo(data_thread_resultcode, data_thread_thread, data_thread_last_res, data_thread_ticket, data_thread, data_thread_lockd, data_thread_revision, data_thread_res_offset, data_thread_fork, data_thread_server_time, data_thread_button_ignored, data_thread_click_revision, data_thread_num_clicks);
				break;
			case 3: // view_counter
				Integer data_view_counter_video = parser.getAttributeValue(null, "video") != null ? Integer.valueOf(parser.getAttributeValue(null, "video")) : null;
				String data_view_counter_id = parser.getAttributeValue(null, "id") != null ? parser.getAttributeValue(null, "id") : null;
				Integer data_view_counter_mylist = parser.getAttributeValue(null, "mylist") != null ? Integer.valueOf(parser.getAttributeValue(null, "mylist")) : null;
				listener.onViewCounter(data_view_counter_video, data_view_counter_id, data_view_counter_mylist);
				break;
			case 4: // leaf
				Integer data_leaf_thread = parser.getAttributeValue(null, "thread") != null ? Integer.valueOf(parser.getAttributeValue(null, "thread")) : null;
				Integer data_leaf_leaf = parser.getAttributeValue(null, "leaf") != null ? Integer.valueOf(parser.getAttributeValue(null, "leaf")) : null;
				Integer data_leaf_count = parser.getAttributeValue(null, "count") != null ? Integer.valueOf(parser.getAttributeValue(null, "count")) : null;
				listener.onLeaf(data_leaf_thread, data_leaf_leaf, data_leaf_count);
				break;
			case 5: // leave_thread
				Integer data_leave_thread_thread = parser.getAttributeValue(null, "thread") != null ? Integer.valueOf(parser.getAttributeValue(null, "thread")) : null;
				Integer data_leave_thread_reason = parser.getAttributeValue(null, "reason") != null ? Integer.valueOf(parser.getAttributeValue(null, "reason")) : null;
				listener.onLeaveThread(data_leave_thread_thread, data_leave_thread_reason);
				break;
			case 7: // chat_result
				Integer data_chat_result_thread = parser.getAttributeValue(null, "thread") != null ? Integer.valueOf(parser.getAttributeValue(null, "thread")) : null;
				Integer data_chat_result_status = parser.getAttributeValue(null, "status") != null ? Integer.valueOf(parser.getAttributeValue(null, "status")) : null;
				Integer data_chat_result_no = parser.getAttributeValue(null, "no") != null ? Integer.valueOf(parser.getAttributeValue(null, "no")) : null;
				Integer data_chat_result_leaf = parser.getAttributeValue(null, "leaf") != null ? Integer.valueOf(parser.getAttributeValue(null, "leaf")) : null;
				listener.onChatResult(data_chat_result_thread, data_chat_result_status, data_chat_result_no, data_chat_result_leaf);
				break;
			case 8: // chat
				Integer data_chat_thread = parser.getAttributeValue(null, "thread") != null ? Integer.valueOf(parser.getAttributeValue(null, "thread")) : null;
				Integer data_chat_no = parser.getAttributeValue(null, "no") != null ? Integer.valueOf(parser.getAttributeValue(null, "no")) : null;
				Integer data_chat_vpos = parser.getAttributeValue(null, "vpos") != null ? Integer.valueOf(parser.getAttributeValue(null, "vpos")) : null;
				Integer data_chat_score = parser.getAttributeValue(null, "score") != null ? Integer.valueOf(parser.getAttributeValue(null, "score")) : null;
				Integer data_chat_date = parser.getAttributeValue(null, "date") != null ? Integer.valueOf(parser.getAttributeValue(null, "date")) : null;
				// Unlike every other string attribute, a missing mail becomes an empty string, so
				// onChat never receives a null mail.
				String data_chat_mail = parser.getAttributeValue(null, "mail") != null ? parser.getAttributeValue(null, "mail") : "";
				String data_chat_name = parser.getAttributeValue(null, "name") != null ? parser.getAttributeValue(null, "name") : null;
				Integer data_chat_yourpost = parser.getAttributeValue(null, "yourpost") != null ? Integer.valueOf(parser.getAttributeValue(null, "yourpost")) : null;
				String data_chat_user_id = parser.getAttributeValue(null, "user_id") != null ? parser.getAttributeValue(null, "user_id") : null;
				String data_chat_raw_user_id = parser.getAttributeValue(null, "raw_user_id") != null ? parser.getAttributeValue(null, "raw_user_id") : null;
				Integer data_chat_deleted = parser.getAttributeValue(null, "deleted") != null ? Integer.valueOf(parser.getAttributeValue(null, "deleted")) : null;
				Integer data_chat_premium = parser.getAttributeValue(null, "premium") != null ? Integer.valueOf(parser.getAttributeValue(null, "premium")) : null;
				Integer data_chat_anonymity = parser.getAttributeValue(null, "anonymity") != null ? Integer.valueOf(parser.getAttributeValue(null, "anonymity")) : null;
				Integer data_chat_fork = parser.getAttributeValue(null, "fork") != null ? Integer.valueOf(parser.getAttributeValue(null, "fork")) : null;
				String data_chat_remote = parser.getAttributeValue(null, "remote") != null ? parser.getAttributeValue(null, "remote") : null;
				String data_chat_locale = parser.getAttributeValue(null, "locale") != null ? parser.getAttributeValue(null, "locale") : null;
				Integer data_chat_leaf = parser.getAttributeValue(null, "leaf") != null ? Integer.valueOf(parser.getAttributeValue(null, "leaf")) : null;
				String data_chat_origin = parser.getAttributeValue(null, "origin") != null ? parser.getAttributeValue(null, "origin") : null;
				// The chat body is the element's text. It becomes onChat's first argument, ahead
				// of all the attributes.
				String data_chat = parser.nextText();
				listener.onChat(data_chat, data_chat_thread, data_chat_no, data_chat_vpos, data_chat_score, data_chat_date, data_chat_mail, data_chat_name, data_chat_yourpost, data_chat_user_id, data_chat_raw_user_id, data_chat_deleted, data_chat_premium, data_chat_anonymity, data_chat_fork, data_chat_remote, data_chat_locale, data_chat_leaf, data_chat_origin);
				break;
			case 10: // ping
				// The ping element's text goes to onPing unchanged, and an empty ping element
				// gives "".
				String data_pong = parser.nextText();
				listener.onPing(data_pong);
				break;
			case 15: // message_error
				String data_message_error_reason = parser.getAttributeValue(null, "reason") != null ? parser.getAttributeValue(null, "reason") : null;
				listener.onMessageError(data_message_error_reason);
				break;
			case 19: // delete_comments
				Integer data_delete_comments_thread = parser.getAttributeValue(null, "thread") != null ? Integer.valueOf(parser.getAttributeValue(null, "thread")) : null;
				Integer data_delete_comments_status = parser.getAttributeValue(null, "status") != null ? Integer.valueOf(parser.getAttributeValue(null, "status")) : null;
				Integer data_delete_comments_revision = parser.getAttributeValue(null, "revision") != null ? Integer.valueOf(parser.getAttributeValue(null, "revision")) : null;
				// The undelete attribute is delivered as onDeleteComments' mode argument.
				Integer data_delete_comments_mode = parser.getAttributeValue(null, "undelete") != null ? Integer.valueOf(parser.getAttributeValue(null, "undelete")) : null;
				listener.onDeleteComments(data_delete_comments_thread, data_delete_comments_status, data_delete_comments_revision, data_delete_comments_mode);
				break;
			case 28: // update_thread
				Integer data_update_status = parser.getAttributeValue(null, "status") != null ? Integer.valueOf(parser.getAttributeValue(null, "status")) : null;
				String data_update_ticket = parser.getAttributeValue(null, "ticket") != null ? parser.getAttributeValue(null, "ticket") : null;
				listener.onUpdateThread(data_update_status, data_update_ticket);
				break;
			case 31: // click
				Integer data_click_status = parser.getAttributeValue(null, "status") != null ? Integer.valueOf(parser.getAttributeValue(null, "status")) : null;
				listener.onClick(data_click_status);
				break;
			case 32: // num_click
				Integer data_num_click_thread = parser.getAttributeValue(null, "thread") != null ? Integer.valueOf(parser.getAttributeValue(null, "thread")) : null;
				Integer data_num_click_no = parser.getAttributeValue(null, "no") != null ? Integer.valueOf(parser.getAttributeValue(null, "no")) : null;
				Integer data_num_click_count = parser.getAttributeValue(null, "count") != null ? Integer.valueOf(parser.getAttributeValue(null, "count")) : null;
				listener.onNumClick(data_num_click_thread, data_num_click_no, data_num_click_count);
				break;
			case 34: // unload_thread
				Integer data_unload_thread_thread = parser.getAttributeValue(null, "thread") != null ? Integer.valueOf(parser.getAttributeValue(null, "thread")) : null;
				Integer data_unload_thread_status = parser.getAttributeValue(null, "status") != null ? Integer.valueOf(parser.getAttributeValue(null, "status")) : null;
				listener.onUnloadThread(data_unload_thread_thread, data_unload_thread_status);
				break;
			case 42: // thread_moved
				Integer data_threrad_moved_thread = parser.getAttributeValue(null, "thread") != null ? Integer.valueOf(parser.getAttributeValue(null, "thread")) : null;
				String data_threrad_moved_location = parser.getAttributeValue(null, "location") != null ? parser.getAttributeValue(null, "location") : null;
				String data_threrad_moved_xmlsocket = parser.getAttributeValue(null, "xmlsocket") != null ? parser.getAttributeValue(null, "xmlsocket") : null;
				listener.onThreadMoved(data_threrad_moved_thread, data_threrad_moved_location, data_threrad_moved_xmlsocket);
				break;
			default:
				// Reached only when commandIds holds a name whose id has no case above. It throws
				// Error, not an Exception, so handlers that catch IOException or
				// XmlPullParserException do not stop it.
				throw new Error("MessageServerClient.receivePacket: unknwon packet. name=" + parser.getName());
			}
		}
	}
	
	/**
	 * Requests a thread with only thread and version set. Every other attribute is omitted, though
	 * scores="1" is still written.
	 */
	public void sendThread(Integer thread, String version) throws IOException
	{
		sendThreadRequest(thread, version, null, null, null, null, null, null, null, null, null, null, null);
	}
	
	/**
	 * Same as sendThread, plus resFrom, which is written as the res_from attribute.
	 */
	public void sendThreadFrom(Integer thread, String version, Integer resFrom) throws IOException
	{
		sendThreadRequest(thread, version, resFrom, null, null, null, null, null, null, null, null, null, null);
	}
	
	/**
	 * Writes one thread element with no text. A null argument omits its attribute, and non-null
	 * ones appear in the fixed order of the checks below, with Integer values in decimal. For
	 * example, thread 1, version "x" and resFrom -100 with the rest null give thread="1"
	 * version="x" res_from="-100" scores="1".
	 */
	public void sendThreadRequest(Integer thread, String version, Integer resFrom, String waybackkey, Integer when, String userId, Integer noCompress, Integer fork, String adminkey, Integer clickRevision, String threadkey, Integer force184, Integer withNumber) throws IOException
	{
		// A fresh serializer is bound to output on every call. No startDocument call is made, so
		// no XML declaration precedes the element.
		XmlSerializer serializer = XmlFactory.createSerializer();
		serializer.setOutput(output, "UTF-8");
		serializer.startTag("", "thread");
		if(thread != null) serializer.attribute("", "thread", Integer.toString(thread));
		if(version != null) serializer.attribute("", "version", version);
		if(resFrom != null) serializer.attribute("", "res_from", Integer.toString(resFrom));
		if(waybackkey != null) serializer.attribute("", "waybackkey", waybackkey);
		if(when != null) serializer.attribute("", "when", Integer.toString(when));
		if(userId != null) serializer.attribute("", "user_id", userId);
		if(noCompress != null) serializer.attribute("", "no_compress", Integer.toString(noCompress));
		if(fork != null) serializer.attribute("", "fork", Integer.toString(fork));
		if(adminkey != null) serializer.attribute("", "adminkey", adminkey);
		if(clickRevision != null) serializer.attribute("", "click_revision", Integer.toString(clickRevision));
		if(threadkey != null) serializer.attribute("", "threadkey", threadkey);
		if(force184 != null) serializer.attribute("", "force_184", Integer.toString(force184));
		if(withNumber != null) serializer.attribute("", "with_number", Integer.toString(withNumber));
		// scores="1" is added unconditionally, and no argument turns it off.
		serializer.attribute("", "scores", "1");
		serializer.endTag("", "thread");
		// The serializer must be flushed before the zero byte is written; otherwise markup still
		// buffered in the serializer could reach output after the terminator.
		serializer.flush();
		// The zero byte ends the message, the same byte PacketInputStream splits incoming data on.
		output.write('\0');
		// Flushing output sends the element and its terminator at once instead of leaving them
		// buffered until later writes.
		output.flush();
	}
	
	/**
	 * Sends a ping element with no text.
	 */
	public void sendPing() throws IOException
	{
		sendPingText(null);
	}
	
	/**
	 * When content is non-null it becomes the element's escaped text. Framing and flush order are
	 * the same as in sendThreadRequest.
	 */
	public void sendPingText(String content) throws IOException
	{
		XmlSerializer serializer = XmlFactory.createSerializer();
		serializer.setOutput(output, "UTF-8");
		serializer.startTag("", "ping");
		if(content != null) serializer.text(content);
		serializer.endTag("", "ping");
		serializer.flush();
		output.write('\0');
		output.flush();
	}
	
	/**
	 * Same as sendChat with count and origin left out.
	 */
	public void sendChatBasic(String message, Integer thread, Integer vpos, String mail, String name, String ticket, Integer sage, String userId, String postkey, Integer premium, Integer yugi, Integer staff, Integer sex, Integer immunity, String locale) throws IOException
	{
		sendChat(message, thread, vpos, mail, name, ticket, sage, userId, postkey, premium, yugi, staff, sex, immunity, locale, null, null);
	}
	
	/**
	 * Writes one chat element: an attribute for each non-null argument, in the order checked
	 * below, then message as escaped text content. A null message leaves the element empty.
	 * Framing and flushing match sendThreadRequest.
	 */
	public void sendChat(String message, Integer thread, Integer vpos, String mail, String name, String ticket, Integer sage, String userId, String postkey, Integer premium, Integer yugi, Integer staff, Integer sex, Integer immunity, String locale, Integer count, String origin) throws IOException
	{
		XmlSerializer serializer = XmlFactory.createSerializer();
		serializer.setOutput(output, "UTF-8");
		serializer.startTag("", "chat");
		if(thread != null) serializer.attribute("", "thread", Integer.toString(thread));
		if(vpos != null) serializer.attribute("", "vpos", Integer.toString(vpos));
		if(mail != null) serializer.attribute("", "mail", mail);
		if(name != null) serializer.attribute("", "name", name);
		if(ticket != null) serializer.attribute("", "ticket", ticket);
		if(sage != null) serializer.attribute("", "sage", Integer.toString(sage));
		if(userId != null) serializer.attribute("", "user_id", userId);
		if(postkey != null) serializer.attribute("", "postkey", postkey);
		if(premium != null) serializer.attribute("", "premium", Integer.toString(premium));
		if(yugi != null) serializer.attribute("", "yugi", Integer.toString(yugi));
		if(staff != null) serializer.attribute("", "staff", Integer.toString(staff));
		if(sex != null) serializer.attribute("", "sex", Integer.toString(sex));
		if(immunity != null) serializer.attribute("", "immunity", Integer.toString(immunity));
		if(locale != null) serializer.attribute("", "locale", locale);
		if(count != null) serializer.attribute("", "count", Integer.toString(count));
		if(origin != null) serializer.attribute("", "origin", origin);
		// The text must come after every attribute, because XmlSerializer rejects attribute calls
		// once element content has been written.
		if(message != null) serializer.text(message);
		serializer.endTag("", "chat");
		serializer.flush();
		output.write('\0');
		output.flush();
	}
	
	/**
	 * Maps each element name that parsePacket recognises to the id its switch dispatches on. The
	 * ids are not contiguous and serve only as switch labels here. The map is public, static and
	 * mutable, so an entry added with an id that has no case reaches the switch's default branch.
	 */
	static public final Map commandIds = new HashMap();
	static {
		commandIds.put("thread", 2);
		commandIds.put("view_counter", 3);
		commandIds.put("leaf", 4);
		commandIds.put("leave_thread", 5);
		commandIds.put("chat_result", 7);
		commandIds.put("chat", 8);
		commandIds.put("ping", 10);
		commandIds.put("message_error", 15);
		commandIds.put("delete_comments", 19);
		commandIds.put("update_thread", 28);
		commandIds.put("click", 31);
		commandIds.put("num_click", 32);
		commandIds.put("unload_thread", 34);
		commandIds.put("thread_moved", 42);
	}
	
	/**
	 * Read only by receive, which attaches a new parser to it on each call.
	 */
	private InputStream input;
	/**
	 * Shared by all send methods, each of which writes one whole element followed by a zero byte.
	 */
	private OutputStream output;
	/**
	 * Set through setListener and null until then.
	 */
	private MessageListener listener;
}
