/*
 * Fetches and posts comments for a comment thread using XML packets over HTTP. Reads go through
 * getComments or getCommentsFiltered: an optional thread key is fetched first, buildPacket
 * serializes the request, the packet is posted to the thread's post URL, and parseComments turns
 * chat elements into Comment objects. Parsing also writes thread metadata back into the caller's
 * CommentThreadInfo, so that object is shared mutable state; setOwner runs only after parsing.
 * Posting goes through fetchPostKey, which validates the key and the ticket, then buildPostPacket,
 * then a regex check of the response.
 */
package jp.a.a.a.a.comment;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import jp.solveren.error.ConnectionException;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.ApiException;
import jp.solveren.http.HttpResponseException;
import jp.solveren.http.ServerErrorFactory;
import jp.talrolor.client.lib.common.util.Logger;
import jp.talrolor.client.lib.common.util.QueryParser;
import jp.talrolor.client.lib.common.util.TimeUtils;
import jp.talrolor.client.lib.common.util.WrappedException;
import jp.talrolor.client.lib.common.util.XmlFactory;
import jp.a.a.a.login.BaseAdClient;
import jp.a.a.a.login.LoginOutcome;
import jp.zalrenix.locale.NicoLocale;
import jp.zalrenix.codec.SessionCookies;
import jp.b.a.time.Timestamp;

import org.b.a.identity.Identifier;
import org.b.a.identity.ValueHolder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class CommentService extends BaseAdClient implements CommentProvider {
	private static final String TAG = CommentService.class.getSimpleName();
	/**
	 * Sent as the version attribute of every thread element built by buildPacket.
	 */
	private final String version = "20090904";
	private final LeafTextProvider leafProvider;
	private final PostKeyProviderFactory postKeyFactory;
	private final int resOffset;

	public CommentService(ApiConfig config, int composeMaxLength, int composeMinLength, int resOffset) {
		// Uses a PostKeyFetcherFactory built from the same config as the post key source.
		this(config, composeMaxLength, composeMinLength, resOffset, new PostKeyFetcherFactory(config));
	}

	public CommentService(ApiConfig config, int composeMaxLength, int composeMinLength, int resOffset, PostKeyProviderFactory postKeyFactory) {
		// Wraps the length limits in a CommentDurationFormatter used as the leaf text provider.
		// Note that it takes the minimum before the maximum, the reverse of this constructor's
		// parameter order.
		this(config, new CommentDurationFormatter(composeMinLength, composeMaxLength), resOffset, postKeyFactory);
	}
	
	/**
	 * @param config	config
	 * @param provider	leaf text provider
	 * @param resOffset	value sent negated as res_from
	 */
	public CommentService(ApiConfig config, LeafTextProvider provider, int resOffset, PostKeyProviderFactory postKeyFactory) {
		super(config);
		leafProvider = provider;
		this.resOffset = resOffset;
		this.postKeyFactory = postKeyFactory;
	}

	/**
	 * Serializes a read request as a packet element holding one thread element and, for fork 0
	 * only, one thread_leaves element. Optional attributes appear only when their inputs are
	 * present: user_id needs a user, threadkey and force_184 need a thread key, waybackkey and
	 * when need a non-expired wayback plus a time, and language needs a locale. Any failure while
	 * serializing is rethrown as an unchecked RuntimeException.
	 */
	private String buildPacket(LoginOutcome user, CommentThread thread, int fork, int forLeaves, Timestamp waybackTime, WaybackInfo wayback, ThreadKey threadKey) {
		LanguageCodeProvider languageProvider = new LanguageCodeProvider(this);
		NicoLocale locale = config.getHttpParams();
		StringWriter sw = new StringWriter();
		try {
			XmlSerializer xs = XmlFactory.createSerializer();
			xs.setOutput(sw);
			xs.startDocument("UTF-8", false); //$NON-NLS-1$
			xs.startTag("", "packet"); //$NON-NLS-1$ //$NON-NLS-2$
				xs.startTag("", "thread"); //$NON-NLS-1$ //$NON-NLS-2$
				xs.attribute("", "thread", String.valueOf(thread.value().getValue())); //$NON-NLS-1$
				xs.attribute("", "version", version); //$NON-NLS-1$
				// A nonzero fork asks for that fork directly and for the last comments via
				// res_from. For example, resOffset 100 gives res_from="-100".
				if (fork != 0) {
					xs.attribute("", "fork", String.valueOf(fork)); //$NON-NLS-1$
					xs.attribute("", "res_from", String.valueOf(resOffset * -1)); //$NON-NLS-1$
				}
				if (user != null) {
					xs.attribute("", "user_id", String.valueOf(user.getUserId())); //$NON-NLS-1$
				}
				if(threadKey != null) {
					xs.attribute("", "threadkey", threadKey.getThreadKey());
					xs.attribute("", "force_184", threadKey.isForce184() ? "1" : "0");
				}
				if(wayback != null && !wayback.isExpired() && waybackTime != null) {
					xs.attribute("", "waybackkey", wayback.getKey());
					xs.attribute("", "when", Long.toString(TimeUtils.toSeconds(waybackTime.getMillis())));
				}
				if (locale != null) {
					// LanguageCodeProvider supplies 0, 1 or 2 for ja-JP, en-US and zh-TW. The
					// converted value must be an Integer, or the cast fails.
					xs.attribute("", "language", Integer.toString((Integer)locale.convert(languageProvider))); //$NON-NLS-1$
				}
				xs.endTag("", "thread"); //$NON-NLS-1$ //$NON-NLS-2$
				
				if (fork == 0) {
					xs.startTag("", "thread_leaves"); //$NON-NLS-1$ //$NON-NLS-2$
					xs.attribute("", "thread", String.valueOf(thread.value().getValue())); //$NON-NLS-1$
					if (user != null) {
						xs.attribute("", "user_id", String.valueOf(user.getUserId())); //$NON-NLS-1$
					}
					if(threadKey != null) {
						xs.attribute("", "threadkey", threadKey.getThreadKey());
						xs.attribute("", "force_184", threadKey.isForce184() ? "1" : "0");
					}
					if(wayback != null && !wayback.isExpired() && waybackTime != null) {
						xs.attribute("", "waybackkey", wayback.getKey());
						xs.attribute("", "when", Long.toString(TimeUtils.toSeconds(waybackTime.getMillis())));
					}
					xs.attribute("", "scores", "1"); //$NON-NLS-1$
					if (locale != null) {
						xs.attribute("", "language", Integer.toString((Integer)locale.convert(languageProvider))); //$NON-NLS-1$
					}
					// The same auth and wayback attributes as on the thread element are repeated
					// on this element. Its body is the leaf text the LeafTextProvider builds for
					// forLeaves.
					xs.text(leafProvider.getLeafText(forLeaves));
					xs.endTag("", "thread_leaves"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			xs.endTag("", "packet"); //$NON-NLS-1$ //$NON-NLS-2$
			xs.endDocument();
		} catch (Exception e) {
			throw(new RuntimeException(e));
		}
		return sw.toString();
	}

	/**
	 * Builds a single chat element for posting. The user must be non-null because user_id and
	 * premium read from it. An IOException from the serializer becomes a PostException with
	 * INVALID_PARAMS.
	 */
	private String buildPostPacket(LoginOutcome user, CommentThread thread, CommentData comment, PostKeyResult2 postKey) {
		StringWriter sw = new StringWriter();
		try {
			// The mail command string gets a "184 " prefix only when the thread's is184 returns
			// false; otherwise it is sent as given.
			String mail = (thread.is184() ? "" : "184 ") + comment.getMail(); //$NON-NLS-1$
			XmlSerializer xs = XmlFactory.createSerializer();
			xs.setOutput(sw);
			xs.startTag("", "chat"); //$NON-NLS-1$ //$NON-NLS-2$
				xs.attribute("", "thread", String.valueOf(thread.value().getValue())); //$NON-NLS-1$
				xs.attribute("", "vpos", String.valueOf(comment.getVpos())); //$NON-NLS-1$
				xs.attribute("", "mail", mail); //$NON-NLS-1$
				xs.attribute("", "ticket", thread.getTicket());  //$NON-NLS-1$
				xs.attribute("", "user_id", String.valueOf(user.getUserId())); //$NON-NLS-1$
				xs.attribute("", "postkey",postKey.getPostKey()); //$NON-NLS-1$ //$NON-NLS-2$
				xs.attribute("", "premium", String.valueOf(user.isLoggedIn() ? "1" : "0")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				xs.text(comment.getText());
			xs.endTag("", "chat"); //$NON-NLS-1$ //$NON-NLS-2$
			xs.endDocument();
		} catch (IOException e) {
			throw(new PostException(PostError.INVALID_PARAMS));

		}
		return sw.toString();
	}

	/**
	 * Walks the response with a pull parser and collects Comment objects in document order. A
	 * thread element whose resultcode is not FOUND aborts the whole parse with
	 * ResultCodeException, even if chats were already read. Parser errors are wrapped in
	 * WrappedException and I/O errors in ConnectionException.
	 */
	private List parseComments(CommentThreadInfo thread, int fork, CommentFilter filter, String str) {
		List list = new LinkedList();
		try {
			XmlPullParser xpp = XmlFactory.createPullParser();
			xpp.setInput(new StringReader(str));
			int eventType;
			while ((eventType = xpp.next()) != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG && "thread".equals(xpp.getName())) {
					String resultcode = xpp.getAttributeValue(null, "resultcode");
					// A missing or unlisted resultcode maps to UNKNOWN_ERROR and therefore also
					// throws.
					ResultCode rcode = ResultCode.fromCode(resultcode);
					if(!rcode.isFound()) {
						throw new ResultCodeException(resultcode, rcode);
					}
					
					// Thread metadata is read only for fork 0, so fork reads leave the comment
					// count, ticket and revision untouched.
					if(fork == 0) {
						String last_res = xpp.getAttributeValue(null, "last_res");
						if(last_res != null) {
							thread.setCommentCount(Integer.parseInt(last_res));
						}
						
						String ticket = xpp.getAttributeValue(null, "ticket");
						if(ticket != null) {
							thread.setContent(ticket);
						}
						
						String revision = xpp.getAttributeValue(null, "revision");
						if(revision != null) {
							thread.setThreadSize(Integer.valueOf(revision));
						}
					}
				}
				
				if (eventType == XmlPullParser.START_TAG && "chat".equals(xpp.getName())) {
					String mail = xpp.getAttributeValue(null, "mail");
					if(mail == null) {
						mail = "";
					}
					// The date attribute is in seconds; multiplying by 1000 gives millis, so "5"
					// becomes 5000. The date, no and vpos attributes are required: if one is
					// missing, the parse call throws NumberFormatException.
					Timestamp date = Timestamp.ofMillis(Long.parseLong(xpp.getAttributeValue(null, "date"))*1000);
					int no = Integer.parseInt(xpp.getAttributeValue(null, "no"));
					int vpos = Integer.parseInt(xpp.getAttributeValue(null, "vpos"));
					String scoreText = xpp.getAttributeValue(null, "score");
					// The score, premium and deleted attributes each default to 0 when absent.
					int score = scoreText != null ? Integer.parseInt(scoreText) : 0;
					String premiumText = xpp.getAttributeValue(null, "premium");
					int premium = premiumText != null ? Integer.parseInt(premiumText) : 0;
					String userId = xpp.getAttributeValue(null, "user_id");

					String deletedText = xpp.getAttributeValue(null, "deleted");
					int di = deletedText != null ? Integer.parseInt(deletedText) : 0;
					// fromCode returns null for an unlisted value such as 3. matchesFilter then
					// keeps that chat only under the ALL filter.
					DeletedBy deletedBy = DeletedBy.fromCode(di);

					// Only a TEXT event directly after the start tag counts, so an empty chat
					// element yields no comment. This next() call also consumes that event from
					// the outer loop.
					if (xpp.next() == XmlPullParser.TEXT && matchesFilter(filter, deletedBy)) {
						String text = xpp.getText();
						if(thread.getTags() != null) {
							// Each TextReplacer from the thread tags is applied in order, and each
							// one sees the previous result.
							for(TextReplacer tag : (List<TextReplacer>) thread.getTags()) {
								text = tag.replace(text);
							}
						}
						// Chats whose text is null or empty after replacement are dropped.
						if(text != null && !text.isEmpty()) {
							list.add(new Comment(text, premium, no, vpos, mail, userId, score, false, date, deletedBy));
						}
					}
				}
			}
		} catch (XmlPullParserException e) {
			throw(new WrappedException(e));
		} catch (IOException e) {
			throw(new ConnectionException(e));
		}
		return(list);
	}
	
	/**
	 * Requests a non-live post key and rejects it in a fixed order. A failed request or an invalid
	 * key gives INVALID_POSTKEY, then MUTED is checked, then HITORIZUMO, then a missing thread
	 * ticket gives EMPTY_TICKET. Because the ticket is checked last, a thread without a ticket
	 * still costs one key request.
	 */
	private PostKeyResult2 fetchPostKey(LoginOutcome user, CommentThread thread) {
		// Uses integer division of the thread timestamp plus one; for example, 1234 gives 1235 /
		// 100 = 12.
		long timeDiff = (thread.getTimestamp() + 1) / 100;
		PostKeyProvider pkp = postKeyFactory.createPostKeyProvider(false);
		PostKeyResult2 pkr;
		try {
			pkr = pkp.requestPostKey(user, thread.value(), (int)timeDiff, false);
		} catch (ApiException ex) {
			PostError error = PostError.INVALID_POSTKEY;
			throw new PostException(error);
		}

		if (pkr.isInvalid()) {
			PostError error = PostError.INVALID_POSTKEY;
			throw new PostException(error);
		}
		if (pkr.isMuted()) {
			PostError error = PostError.MUTED;
			throw new PostException(error);
		}
		if (pkr.isHitorizumo()) {
			PostError error = PostError.HITORIZUMO;
			throw new PostException(error);
		}
		if (thread.getTicket() == null) {
			PostError error = PostError.EMPTY_TICKET;
			throw new PostException(error);
		}
		return pkr;
	}

	/**
	 * GETs getthreadkey for the thread id and parses the body as a query string. Returns null when
	 * threadkey is absent or empty. Otherwise a force_184 value of "1" sets the force flag and any
	 * other value clears it. HTTP errors are converted by ServerErrorFactory.
	 */
	private ThreadKey fetchThreadKey(CommentThread thread) {
		String result;
		try {
			result = client.get(config.getRequestFactory().getBaseUrl() + "getthreadkey?thread=" + thread.value().getValue());
		} catch(HttpResponseException e) {
			throw ServerErrorFactory.fromException(e);
		}

		HashMap data = QueryParser.parseQuery(result);
		ThreadKey ret = null;
		if(data.get("threadkey") != null && ((String)data.get("threadkey")).length() > 0) {
			String threadKey = (String)data.get("threadkey");
			boolean force184 = ((String)data.get("force_184")).equals("1");
			ret = new MuteFlagPostKey(threadKey, force184);
		}
		return ret;
	}

	/**
	 * NORMAL keeps only undeleted chats. Each WITH_ filter also keeps chats deleted by that one
	 * party. ALL keeps everything, including chats with an unknown deletion code.
	 */
	private boolean matchesFilter(CommentFilter filter, DeletedBy deletedBy) {
		boolean ret = false;
		switch(filter) {
		case ALL:
			ret = true;
			break;

		case WITH_DELETED_BY_ADMINISTRATOR:
			if(deletedBy == DeletedBy.NONE || deletedBy == DeletedBy.ADMINISTRATOR) {
				ret = true;
			}
			break;

		case WITH_DELETED_BY_OWNER:
			if(deletedBy == DeletedBy.NONE || deletedBy == DeletedBy.OWNER) {
				ret = true;
			}
			break;

		case NORMAL:
		default:
			if(deletedBy == DeletedBy.NONE) {
				ret = true;
			}
			break;
		}
		return ret;
	}

	@Override
	public List getComments(CommentThread thread, int fork, int forLeaves) {
		ThreadKey threadKey = null;
		if(thread.needsThreadKey()) {
			threadKey = fetchThreadKey(thread);
		}
		String packetData = buildPacket(null, thread, fork, forLeaves, null, null, threadKey);
		Logger.info(TAG, "packetData=" + packetData); //$NON-NLS-1$
		String result = client.post(thread.getPostUrl(), packetData);
		CommentThreadInfo tinfo = (CommentThreadInfo)thread;
		List commentsList = parseComments(tinfo, fork, CommentFilter.NORMAL, result);
		if(threadKey != null) {
			// The thread key's force_184 flag is recorded as the owner flag, after parsing has
			// already updated the thread.
			tinfo.setOwner(threadKey.isForce184());
		}
		Logger.info(TAG, "commentsSize=" + commentsList.size()); //$NON-NLS-1$
		return (commentsList);
	}

	@Override
	public List getCommentsForUser(LoginOutcome user, CommentThread thread, int fork, int forLeaves) {
		return getCommentsFiltered(user, thread, fork, forLeaves, CommentFilter.NORMAL, null, null);
	}

	/**
	 * Authenticated read: first adds the user's session cookie to the shared client, then follows
	 * the same steps as getComments with the given filter and optional wayback key and time.
	 */
	public List getCommentsFiltered(LoginOutcome user, CommentThread thread, int fork, int forLeaves, CommentFilter filter, Timestamp waybackTime, WaybackInfo wayback) {
		SessionCookies.addUserSessionCookie(client, user);
		ThreadKey threadKey = null;
		if(thread.needsThreadKey()) {
			threadKey = fetchThreadKey(thread);
		}
		String packetData = buildPacket(user, thread, fork, forLeaves, waybackTime, wayback, threadKey);
		Logger.info(TAG, "packetData=" + packetData); //$NON-NLS-1$
		String result = client.post(thread.getPostUrl(), packetData);
		CommentThreadInfo tinfo = (CommentThreadInfo)thread;
		List commentsList = parseComments(tinfo, fork, filter, result);
		if(threadKey != null) {
			tinfo.setOwner(threadKey.isForce184());
		}
		Logger.info(TAG, "commentsSize=" + commentsList.size()); //$NON-NLS-1$
		return (commentsList);
	}
	
	@Override
	public boolean postComment(LoginOutcome user, CommentThread thread, CommentData comment) {
		SessionCookies.addUserSessionCookie(client, user);
		PostKeyResult2 postKey = fetchPostKey(user, thread);
		String packetData = buildPostPacket(user, thread, comment, postKey);
		String response = client.post(thread.getPostUrl(), packetData);
		Logger.info(TAG, "post: " + response); //$NON-NLS-1$
		// The pattern needs a space before status and no > in between, so the status must sit
		// inside the same chat_result tag.
		Pattern p = Pattern.compile("<chat_result[^>]*? status=\"0\"");
		if (!p.matcher(response).find()) {
			PostError error = PostError.SERVER_ERROR;
			throw new PostException(error);
		}
		return true;
	}

	@Override
	public void finish() {
		throw new org.apache.commons.lang.NotImplementedException();
	}

	@Override
	public Identifier b(ValueHolder value) {
		return this.toThread(value);
	}

	public CommentThread toThread(ValueHolder value) {
		return null;
	}
}
