/*
 * Sets ERROR before the caller's listener runs. Without a listener it returns false, which makes
 * Android call the completion listener next.
 */
package jp.solveren.android.advertisement.loader;

import android.media.MediaPlayer;

class ErrorForwarder implements MediaPlayer.OnErrorListener {
  final StatefulMediaPlayer mediaPlayer;
  
  ErrorForwarder(StatefulMediaPlayer mp) {
    mediaPlayer = mp;
  }
  
  @Override
  public boolean onError(MediaPlayer player, int what, int extra) {
    mediaPlayer.setState(PlayerState.ERROR);
    return (mediaPlayer.errorListener != null)
      ? mediaPlayer.errorListener.onError(player, what, extra)
      : false;
  }
}
