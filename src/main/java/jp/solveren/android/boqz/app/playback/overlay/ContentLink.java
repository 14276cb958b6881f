/*
 * Holds the result of VideoUrlParser.parse: the link kind, plus either the extracted id or, for
 * WEB links, the whole input string.
 */
package jp.solveren.android.boqz.app.playback.overlay;

public class ContentLink
{
  private String id;
  final VideoUrlParser parser;
  private LinkType type;
  
  public ContentLink(VideoUrlParser paramVideoUrlParser, LinkType paramLinkType, String paramString)
  {
    this.parser = paramVideoUrlParser;
    this.type = paramLinkType;
    this.id = paramString;
  }
  
  public String getId()
  {
    return this.id;
  }
  
  public LinkType getType()
  {
    return this.type;
  }
}
