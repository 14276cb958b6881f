/*
 * Play priorities for SoundPool, from SPLASH at 3 down to MOVE at 0; a higher number ranks higher.
 */
package jp.solveren.android.boqz.app.sound;

public enum SoundPriority
{
  SPLASH(3),  ERROR(2),  NORMAL(1),  MOVE(0);
  
  private final int priority;
  
  private SoundPriority(int paramInt)
  {
    this.priority = paramInt;
  }
  
  public int getPriority()
  {
    return this.priority;
  }
}
