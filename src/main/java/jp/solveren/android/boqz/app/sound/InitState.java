/*
 * The loading lifecycle of SoundManager, set by init, InitTask and release.
 */
package jp.solveren.android.boqz.app.sound;

enum InitState
{
  NOT_INITIALIZED,  INITIALIZING,  INITIALIZED;
  
  private InitState() {}
}
