/*
 * Classifies a link string as a video, a live broadcast or a plain web address. parse tries the
 * video pattern first, then the live pattern, and otherwise returns WEB with the whole input as
 * the id. Each find method compiles its regex on every call and returns capture group 1 of the
 * first match, or null.
 */
package jp.solveren.android.boqz.app.playback.overlay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoUrlParser
{
  /**
   * Matches one of the listed two-letter prefixes followed by 1 to 14 digits, or a bare number of
   * 1 to 10 digits, with a word boundary on each side.
   */
  private final String anyIdPattern = "\\b((?:sm|nm|ca|cd|ax|yo|nl|ig|na|cw|za|zb|zc|zd|ze|om|sk|yk|so|am|fz)\\d{1,14}|\\d{1,10})\\b";
  private final String liveIdPattern = "\\b(lv\\d{1,14})\\b";
  private final String livePrefix = "lv";
  private final String liveUrlPattern = "(?:live.solveren.jp/watch/|nico.ms/)";
  private final String numericIdPattern = "\\d{1,10}";
  private final String shortLinkPrefix = "nico.ms/";
  private final String videoIdPattern = "(?:sm|nm|ca|cd|ax|yo|nl|ig|na|cw|za|zb|zc|zd|ze|om|sk|yk|so|am|fz)\\d{1,14}";
  private final String videoIdPrefixPattern = "(?:sm|nm|ca|cd|ax|yo|nl|ig|na|cw|za|zb|zc|zd|ze|om|sk|yk|so|am|fz)";
  private final String videoUrlPattern = "(?:www.solveren.jp/watch/|nico.ms/)";
  
  VideoUrlParser() {}
  
  public static VideoUrlParser getInstance()
  {
    return ParserHolder.parser;
  }
  
  private String findLiveId(String paramString)
  {
    // liveUrlPattern followed by liveIdPattern. Only the first match is returned.
    Matcher matcher = Pattern.compile(liveUrlPattern + liveIdPattern).matcher(paramString);
    if (matcher.find()) {
      return matcher.group(1);
    }
    return null;
  }
  
  private String findVideoId(String paramString)
  {
    // nico.ms/sm123 gives sm123 and nico.ms/12345 gives 12345. nico.ms/lv5 finds nothing here,
    // because lv is not a listed prefix, so parse goes on to findLiveId.
    Matcher matcher = Pattern.compile(videoUrlPattern + anyIdPattern).matcher(paramString);
    if (matcher.find()) {
      return matcher.group(1);
    }
    return null;
  }
  
  public ContentLink parse(String paramString)
  {
    String str = findVideoId(paramString);
    if (str != null) {
      return new ContentLink(this, LinkType.VIDEO, str);
    }
    if ((str = findLiveId(paramString)) != null) {
      return new ContentLink(this, LinkType.LIVE, str);
    }
    return new ContentLink(this, LinkType.WEB, paramString);
  }
}
