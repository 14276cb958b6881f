/*
 * The three kinds of result VideoUrlParser.parse assigns to a ContentLink.
 */
package jp.solveren.android.boqz.app.playback.overlay;

public enum LinkType
{
  VIDEO,  LIVE,  WEB;
  
  private LinkType() {}
}
