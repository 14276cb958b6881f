/*
 * Identifier of a comment thread plus what reads and posts need: timestamp, ticket, post URL, and
 * the 184 and thread key flags.
 */
package jp.a.a.a.a.comment;

import org.b.a.identity.Identifier;

public interface CommentThread extends Identifier {
	int getTimestamp();
	String getTicket();
	String getPostUrl();
	boolean is184();
	boolean needsThreadKey();
}
