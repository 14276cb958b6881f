/*
 * Records PLAYBACK_COMPLETED when a non-looping playback ends, then forwards the event. After an
 * error it keeps ERROR, because Android also sends completion when the error goes unhandled.
 */
package jp.solveren.android.advertisement.loader;

import android.media.MediaPlayer;

class CompletionForwarder implements MediaPlayer.OnCompletionListener {
  final StatefulMediaPlayer mediaPlayer;
  
  CompletionForwarder(StatefulMediaPlayer mp) {
    mediaPlayer = mp;
  }
  
  @Override
  public void onCompletion(MediaPlayer player) {
    if (!player.isLooping() && mediaPlayer.state != PlayerState.ERROR) {
      mediaPlayer.setState(PlayerState.PLAYBACK_COMPLETED);
    }
    if (mediaPlayer.completionListener != null) {
      mediaPlayer.completionListener.onCompletion(player);
    }
  }
}
