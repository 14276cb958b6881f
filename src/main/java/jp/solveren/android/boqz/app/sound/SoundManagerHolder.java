/*
 * Holds the single SoundManager that getInstance returns, created when this class is first
 * initialised.
 */
package jp.solveren.android.boqz.app.sound;

class SoundManagerHolder
{
  public static final SoundManager instance = new SoundManager();
}
