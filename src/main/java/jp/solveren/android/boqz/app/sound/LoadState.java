/*
 * The load progress of a SoundEntry, from NONE through LOADING to LOADED or ERROR.
 */
package jp.solveren.android.boqz.app.sound;

public enum LoadState
{
  NONE,  LOADING,  LOADED,  ERROR;
  
  private LoadState() {}
}
