/*
 * Wraps MediaPlayer with its own record of the platform's playback state and checks that record
 * before each state-changing call. A call not allowed in the current state is logged and ignored
 * instead of being passed to the platform. Successful calls update the state afterwards. The three
 * forwarders installed in the constructor update it on prepared, error and completion events
 * before handing them to the listeners stored by the overridden setters.
 */
package jp.solveren.android.advertisement.loader;

import android.media.MediaPlayer;

import jp.talrolor.client.lib.common.util.Logger;

import java.io.IOException;

public class StatefulMediaPlayer extends MediaPlayer {
  private static final String logTag = StatefulMediaPlayer.class.getSimpleName();
  PlayerState state;
  OnCompletionListener completionListener;
  OnErrorListener errorListener;
  OnPreparedListener preparedListener;
  
  public StatefulMediaPlayer() {
    super();
    
    state = PlayerState.IDLE;
    // These calls must go through super, because the overridden setters only store the caller's
    // listener. Without this, the forwarders would never be registered and the state would never
    // reach PREPARED, ERROR or PLAYBACK_COMPLETED.
    super.setOnPreparedListener(new PreparedForwarder(this));
    super.setOnErrorListener(new ErrorForwarder(this));
    super.setOnCompletionListener(new CompletionForwarder(this));
  }
  
  /**
   * Package-visible so the forwarders can record changes driven by platform events.
   */
  final void setState(PlayerState newstate) {
    Logger.info(logTag, "Status changed: from " + state.toString() + " to " + newstate.toString());
    state = newstate;
  }
  
  @Override
  public boolean isPlaying() {
    // Answers false in END or ERROR without asking the platform.
    if (state == PlayerState.END || state == PlayerState.ERROR) {
      Logger.info(logTag, "isPlaying() failed at " + state.toString());
      return false;
    }
    else {
      return super.isPlaying();
    }
  }
  
  @Override
  public int getCurrentPosition() {
    // Returns 0 instead of querying the platform in states without a position.
    if (state == PlayerState.IDLE || state == PlayerState.ERROR || state == PlayerState.END) {
      Logger.info(logTag, "getCurrentPosition() failed at " + state.toString());
      return 0;
    }
    
    return super.getCurrentPosition();
  }
  
  @Override
  public void pause() {
    Logger.info(logTag, "pause() called");
    if (state != PlayerState.STARTED && state != PlayerState.PAUSED) {
      Logger.info(logTag, "pause() failed at " + state.toString());
    }
    else {
      super.pause();
      setState(PlayerState.PAUSED);
    }
  }
  
  @Override
  public void prepare() throws IOException {
    Logger.info(logTag, "prepare() called");
    if (state != PlayerState.INITIALIZED && state != PlayerState.STOPPED) {
      Logger.info(logTag, "prepare() failed at " + state.toString());
    }
    else {
      // The state changes only after prepare() returns; if it throws IOException, the state stays
      // INITIALIZED or STOPPED.
      super.prepare();
      setState(PlayerState.PREPARED);
    }
  }
  
  @Override
  public void prepareAsync() {
    Logger.info(logTag, "prepareAsync() called");
    if (state != PlayerState.INITIALIZED && state != PlayerState.STOPPED) {
      Logger.info(logTag, "prepareAsync() failed at " + state.toString());
    }
    else {
      // The state stays PREPARING until PreparedForwarder sets PREPARED.
      super.prepareAsync();
      setState(PlayerState.PREPARING);
    }
  }
  
  @Override
  public void release() {
    Logger.info(logTag, "release() called");
    super.release();
    setState(PlayerState.END);
  }
    
  @Override
  public void reset() {
    Logger.info(logTag, "reset() called");
    // Unguarded, so it returns to IDLE from any state, including ERROR, which lets setDataSource
    // run again.
    super.reset();
    setState(PlayerState.IDLE);
  }
  
  @Override
  public void seekTo(int msec) {
    Logger.info(logTag, "seekTo() called");
    if (state != PlayerState.PREPARED &&
        state != PlayerState.STARTED  &&
        state != PlayerState.PAUSED   &&
        state != PlayerState.PLAYBACK_COMPLETED) {
      Logger.info(logTag, "seekTo() failed at " + state.toString());
    }
    else {
      // Seeking leaves the recorded state unchanged.
      super.seekTo(msec);
    }
  }
  
  @Override
  public void setDataSource(String path) throws IOException {
    Logger.info(logTag, "setDataSource() called: " + path);
    // Accepted only in IDLE, so reusing the player needs reset() first; a failing call leaves the
    // state IDLE.
    if (state != PlayerState.IDLE) {
      Logger.info(logTag, "setDataSource() failed at " + state.toString());
    }
    else {
      super.setDataSource(path);
      setState(PlayerState.INITIALIZED);
    }
  }
  
  @Override
  public void setOnCompletionListener(OnCompletionListener listener) {
    // Stores the listener for CompletionForwarder rather than replacing the forwarder registered
    // with the platform; the error and prepared setters do the same.
    completionListener = listener;
  }
  
  @Override
  public void setOnErrorListener(OnErrorListener listener) {
    errorListener = listener;
  }
  
  @Override
  public void setOnPreparedListener(OnPreparedListener listener) {
    preparedListener = listener;
  }
  
  @Override
  public void start() {
    Logger.info(logTag, "start() called");
    // STARTED is accepted too, so a repeated start() reaches the platform and the state stays
    // STARTED.
    if (state != PlayerState.STARTED &&
        state != PlayerState.PREPARED  &&
        state != PlayerState.PAUSED   &&
        state != PlayerState.PLAYBACK_COMPLETED) {
      Logger.info(logTag, "start() failed at " + state.toString());
    }
    else {
      super.start();
      setState(PlayerState.STARTED);
    }
  }
  
  @Override
  public void stop() {
    Logger.info(logTag, "stop() called");
    if (state != PlayerState.PREPARED &&
        state != PlayerState.STARTED  &&
        state != PlayerState.PAUSED   &&
        state != PlayerState.STOPPED  &&
        state != PlayerState.PLAYBACK_COMPLETED) {
      Logger.info(logTag, "stop() failed at " + state.toString());
    }
    else {
      super.stop();
      setState(PlayerState.STOPPED);
    }
  }
  
  /**
   * Active means prepared and not stopped: PREPARED, STARTED, PAUSED or PLAYBACK_COMPLETED.
   */
  public boolean isActive() {
    return (state == PlayerState.STARTED  || state == PlayerState.PREPARED || 
    		state == PlayerState.PAUSED   || state == PlayerState.PLAYBACK_COMPLETED);
  }
}
