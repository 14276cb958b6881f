/*
 * Sets PREPARED before calling the caller's listener, so that listener can call start() without
 * the state guard rejecting it.
 */
package jp.solveren.android.advertisement.loader;

import android.media.MediaPlayer;

class PreparedForwarder implements MediaPlayer.OnPreparedListener {
  final StatefulMediaPlayer mediaPlayer;
  
  PreparedForwarder(StatefulMediaPlayer mp) {
    mediaPlayer = mp;
  }
  
  @Override
  public void onPrepared(MediaPlayer player) {
    mediaPlayer.setState(PlayerState.PREPARED);
    if (mediaPlayer.preparedListener != null) {
      mediaPlayer.preparedListener.onPrepared(player);
    }
  }
}
