/*
 * Converts a getflv query-string reply into DefaultStreamInfo. It first rejects a closed reply,
 * then builds the main comment thread and an optional sub thread. Next it works out whether a post
 * key is available and, if not, why. It gathers replacement rules from ng_ch and ng_up into one
 * list shared by both threads, and only then throws if an error field is present.
 */
package jp.a.a.a.a.l.b.watchinfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.talrolor.client.lib.common.util.QueryParser;
import jp.a.a.a.login.ErrorCode;
import jp.a.a.a.login.LoginRequiredException;
import jp.a.a.a.a.comment.CommentThreadInfo;
import jp.a.a.a.a.comment.TextReplacer;
import jp.ixvito.client.sdk.core.video.detail.VideoApiException;

public class StreamInfoParser {

    public StreamInfo parse(String queryString) {
        HashMap queryMap = QueryParser.parseQuery(queryString);
        // closed=1 aborts with NO_LOGIN before any other field is read.
        if ("1".equals(queryMap.get("closed"))) {
            throw new LoginRequiredException(ErrorCode.NO_LOGIN);
        }
        // A missing l gives level 0; a non-numeric l throws NumberFormatException out of parse.
        int level = queryMap.get("l") != null ? Integer.parseInt((String)queryMap.get("l")) : 0;
        long mainId = 0;
        // A missing or non-numeric thread_id leaves mainId at 0, since Long.parseLong(null) also
        // throws NumberFormatException.
        try {
            mainId = Long.parseLong((String)queryMap.get("thread_id"));
        } catch (NumberFormatException e) {
            // Ignore
        }
        CommentThreadInfo main = new CommentThreadInfo(
                org.b.a.identity.impl.LongValue.of(Long.valueOf(mainId)), false, null);
        main.setMail((String)queryMap.get("ms"));
        main.setSticky("1".equals(queryMap.get("needs_key")));
        CommentThreadInfo sub = null;
        // Any optional_thread_id that is not numeric leaves sub null.
        if (queryMap.get("optional_thread_id") != null) {
            try {
                long subId = Long.parseLong((String)queryMap.get("optional_thread_id"));
                sub = new CommentThreadInfo(
                        org.b.a.identity.impl.LongValue.of(Long.valueOf(subId)), false, null);
                sub.setMail((String)queryMap.get("ms_sub"));
                sub.setSticky("1".equals(queryMap.get("needs_key")));
            } catch (NumberFormatException e) {
                // Ignore
            }
        }

        boolean available = true;
        ThreadType postKeyReason = ThreadType.NONE;
        // A present not_available_postkey always makes available false: 3 maps to
        // COMMUNITY_OR_CHANNEL, while 9 or abc fall back to UNKNOWN.
        if (queryMap.get("not_available_postkey") != null) {
            try {
                postKeyReason = ThreadType.fromCode(Integer.parseInt((String)queryMap.get("not_available_postkey")));
                available = false;
            } catch (NumberFormatException e) {
                postKeyReason = ThreadType.UNKNOWN;
                available = false;
            } catch (IllegalArgumentException e) {
                postKeyReason = ThreadType.UNKNOWN;
                available = false;
            }
        }

        List tags = new LinkedList();
        if (queryMap.get("ng_ch") != null) {
            // ng_ch holds a nested query string. Each key and value, with empty values kept,
            // becomes a TextReplacer with true, while ng_up entries use false.
            Iterator it = QueryParser.parseQueryKeepEmpty((String)queryMap.get("ng_ch")).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                tags.add(new TextReplacer((String)entry.getKey(),
                        (String)entry.getValue(), true));
            }
        }
        if (queryMap.get("ng_up") != null) {
            Iterator it = QueryParser.parseQueryKeepEmpty((String)queryMap.get("ng_up")).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                tags.add(new TextReplacer((String)entry.getKey(),
                        (String)entry.getValue(), false));
            }
        }
        main.setTags(tags);
        if (sub != null) {
            sub.setTags(tags);
        }

        String error = (String)queryMap.get("error");
        // Because error is checked last, it overrides every parsed field; only a closed reply is
        // reported before it.
        if (error != null) {
            throw new VideoApiException(error);
        }
        String userKey = queryMap.get("userkey") != null ?
                (String)queryMap.get("userkey") : null;
        return new DefaultStreamInfo((String)queryMap.get("url"),
                main, sub, level, available, postKeyReason, userKey);
    }
}
