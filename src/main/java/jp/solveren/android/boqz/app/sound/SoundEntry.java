/*
 * Holds one sound's SoundPool id, volume and priority, plus a load state that starts at NONE.
 * loadSound sets LOADING, LoadCompleteListener sets LOADED or ERROR, and play reads the state to
 * decide whether to wait, skip or play.
 */
package jp.solveren.android.boqz.app.sound;

public class SoundEntry
{
  private LoadState loadState;
  private final int priority;
  private final int soundId;
  private final float volume;
  
  SoundEntry(int paramInt1, float paramFloat, int paramInt2)
  {
    this.soundId = paramInt1;
    this.volume = paramFloat;
    this.priority = paramInt2;
    this.loadState = LoadState.NONE;
  }
  
  void setLoadState(LoadState paramLoadState)
  {
    this.loadState = paramLoadState;
  }
  
  public int getPriority()
  {
    return this.priority;
  }
  
  public int getSoundId()
  {
    return this.soundId;
  }
  
  public float getVolume()
  {
    return this.volume;
  }
  
  public LoadState getLoadState()
  {
    return this.loadState;
  }
}
