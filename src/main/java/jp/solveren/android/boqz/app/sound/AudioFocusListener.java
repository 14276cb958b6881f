/*
 * Registered by SoundManager.requestAudioFocus; focus changes reach an empty method and leave
 * playback unchanged.
 */
package jp.solveren.android.boqz.app.sound;

import android.media.AudioManager;

class AudioFocusListener
  implements AudioManager.OnAudioFocusChangeListener
{
  final SoundManager soundManager;
  
  AudioFocusListener(SoundManager paramSoundManager)
  {
    this.soundManager = paramSoundManager;
  }
  
  @Override
  public void onAudioFocusChange(int paramInt) {}
}
