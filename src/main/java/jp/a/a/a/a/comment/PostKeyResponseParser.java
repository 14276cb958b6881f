/*
 * Parses an "a=b&c=d" reply into a map of decoded keys and values, then builds a result from the
 * "postkey" and "mute" entries.
 */
package jp.a.a.a.a.comment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import jp.talrolor.client.lib.common.util.Logger;

public class PostKeyResponseParser
{
  private static final String TAG = PostKeyResponseParser.class.getSimpleName();
  
  public PostKeyResult2 parseResponse(String paramString)
  {
    HashMap localHashMap = new HashMap();
    String[] arrayOfString1 = paramString.split("&");
    for (String str1 : arrayOfString1)
    {
      // Pieces without "=" or with an empty value are dropped. "a=b=c" keeps only "b", and a
      // repeated key keeps its last value.
      String[] arrayOfString2 = str1.split("=");
      if (arrayOfString2.length >= 2) {
        try
        {
          localHashMap.put(URLDecoder.decode(arrayOfString2[0], "UTF-8"), URLDecoder.decode(arrayOfString2[1], "UTF-8"));
        }
        catch (UnsupportedEncodingException localUnsupportedEncodingException)
        {
          Logger.error(TAG, "convertToObject: UnsupportedEncodingException", localUnsupportedEncodingException);
        }
      }
    }
    String str2 = (String)localHashMap.get("postkey");
    String str3 = (String)localHashMap.get("mute");
    // The result is invalid when "error" is "1", or when both "postkey" and "mute" are absent.
    boolean bool = ("1".equals(localHashMap.get("error"))) || ((str2 == null) && (str3 == null));
    return new PostKeyResult(str2, str3, bool);
  }
}
