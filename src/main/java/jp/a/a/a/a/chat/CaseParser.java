/*
 * Pulls one stream description out of a message that starts with "case:" followed by
 * comma-separated name:value pairs. findStream splits the text after the prefix on commas,
 * URL-decodes each value and hands the value of the requested name to StreamInfo.parse, returning
 * the first one that parses. Instances hold only a map, which equals and hashCode compare.
 */
package jp.a.a.a.a.chat;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * case フォーマットをパースする簡単なデータ構造
 */
public class CaseParser {
    /**
     * Used with find, not a full match, so leading characters that cannot form a name are skipped;
     * the value part is greedy and runs to the end of the piece.
     */
    private static final Pattern PATTERN = Pattern.compile("([a-zA-Z0-9_\\+]+):(.+)");

    private LinkedHashMap params;

    /**
     * case で始まる形式のメッセージ内から指定したパラメーターを探してストリーム情報を抽出します。
     *
     * @param message メッセージ
     * @param parameterName ストリーム情報を含むフィールド名
     * @return 取得できた場合はストリーム情報が、できなかった場合は null
     */
    public static StreamInfo findStream(String message, String parameterName) {
        // The prefix check comes before the null check on the name, so even a null name needs a
        // valid prefix.
        if (!message.startsWith("case:")) {
            throw new IllegalArgumentException("content not start with case: " + message);
        }
        if (parameterName == null) {
            return null;
        }

        String paramString = message.substring("case:".length());
        for (String param : paramString.split(",")) {
            Matcher matcher = PATTERN.matcher(param);
            if (!matcher.find()) {
                continue;
            }
            try {
                String name = matcher.group(1);
                String value = URLDecoder.decode(matcher.group(2), "UTF-8");
                if (!name.equals(parameterName)) {
                    continue;
                }
                StreamInfo stream = StreamInfo.parse(value);
                // A matching name whose value does not parse does not end the search; later pieces
                // are still tried.
                if (stream != null) {
                    return stream;
                }
            }
            catch (UnsupportedEncodingException ex) {
                throw new RuntimeException(ex);
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        CaseParser other = (CaseParser) obj;
        if (params == null) {
            if (other.params != null) {
                return false;
            }
        } else if (!params.equals(other.params)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((params == null) ? 0 : params.hashCode());
        return result;
    }
}
