/*
 * Holds the shared parser that VideoUrlParser.getInstance returns, created when this class is
 * first initialised.
 */
package jp.solveren.android.boqz.app.playback.overlay;

class ParserHolder
{
  public static final VideoUrlParser parser = new VideoUrlParser();
}
