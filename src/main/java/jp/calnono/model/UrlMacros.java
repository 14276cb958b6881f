/*
 * Substitutes VAST macro markers in URLs; each method replaces every occurrence of its marker and
 * returns URLs without it unchanged.
 */
package jp.calnono.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.solveren.error.ParseException2;
import jp.talrolor.client.lib.common.util.Instance;

public class UrlMacros {

    public static String replaceCacheBusting(String url) {
        // All markers in one URL get the same 8-digit random number.
        return url.replace("[CACHEBUSTING]", org.apache.commons.lang.RandomStringUtils.randomNumeric(8));
    }

    public static String replaceContentPlayhead(String url, long pos) {
        long totalSec = pos;
        String ret = Instance.getInstance().formatPlayhead((int) totalSec);
        return url.replace("[CONTENTPLAYHEAD]", urlEncode(ret));
    }

    public static String replaceAssetUri(String url, String assetUri) {
        return url.replace("[ASSETURI]", urlEncode(assetUri));
    }

    public static String replaceErrorCode(String url, VastErrorCode errorCode) {
        return url.replace("[ERRORCODE]", "" + errorCode.getCode());
    }

    private static String urlEncode(String str) {
        try {
            // URLEncoder writes a space as plus; the swap turns a b into a%20b, while a literal
            // plus was already encoded as %2B.
            return URLEncoder.encode(str, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new ParseException2();
        }
    }

}
