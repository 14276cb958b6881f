/*
 * Plays short UI sound effects through one shared SoundPool. init requests audio focus, sets
 * INITIALIZING, builds the pool and starts an InitTask that loads every effect into entries in the
 * background. play looks an effect up, waits off the main thread while it is still loading, and
 * returns the stream id, or 0 when nothing plays. release gives up focus and frees the pool under
 * the same lock that InitTask loads under. stop, pause and resume need init to have built the pool
 * first.
 */
package jp.solveren.android.boqz.app.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Looper;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;

public class SoundManager
{
  private static final String TAG = SoundManager.class.getSimpleName();
  private AudioManager audioManager;
  /**
   * Gates only play; it is false until init and can be changed with setEnabled.
   */
  private boolean enabled;
  private AudioFocusListener focusListener;
  /**
   * InitTask and release read and write this under this object's lock; init writes it without the
   * lock.
   */
  InitState initState = InitState.NOT_INITIALIZED;
  /**
   * loadSound fills this on the InitTask thread, while LoadCompleteListener and play read it from
   * other threads; the ConcurrentHashMap lets these run together.
   */
  Map<SoundEffect, SoundEntry> entries = new ConcurrentHashMap<>();
  SoundPool soundPool;
  
  SoundManager() {}
  
  public static SoundManager getInstance()
  {
    return SoundManagerHolder.instance;
  }
  
  private void loadSound(Context paramContext, SoundEffect paramSoundEffect, int paramInt1, float paramFloat, SoundPriority paramSoundPriority)
  {
    // The returned sound id is what LoadCompleteListener later matches to find this entry.
    int soundId = this.soundPool.load(paramContext, paramInt1, 1);
    SoundEntry localSoundEntry = new SoundEntry(soundId, paramFloat, paramSoundPriority.getPriority());
    localSoundEntry.setLoadState(LoadState.LOADING);
    this.entries.put(paramSoundEffect, localSoundEntry);
  }
  
  private boolean requestAudioFocus(Context paramContext)
  {
    this.audioManager = ((AudioManager)paramContext.getSystemService("audio"));
    this.focusListener = new AudioFocusListener(this);
    // Asks for AUDIOFOCUS_GAIN on STREAM_MUSIC and returns true when the request is granted; init
    // ignores the result, so setup continues either way.
    return this.audioManager.requestAudioFocus(this.focusListener, 3, 1) == 1;
  }
  
  void loadAll(Context paramContext)
  {
    // Clearing first means entries holds only the sound ids from this load.
    this.entries.clear();
    // Nine effects are loaded, all at volume 0.9 except SE_SLIDELIST_MOVE at 0.45; SE_UNKOWN gets
    // no entry.
    loadSound(paramContext, SoundEffect.SE_SPLASH, R.raw.se01, 0.9F, SoundPriority.SPLASH);
    loadSound(paramContext, SoundEffect.SE_OK, R.raw.se02, 0.9F, SoundPriority.NORMAL);
    loadSound(paramContext, SoundEffect.SE_BACK, R.raw.se03, 0.9F, SoundPriority.NORMAL);
    loadSound(paramContext, SoundEffect.SE_CLOSE, R.raw.se04, 0.9F, SoundPriority.NORMAL);
    loadSound(paramContext, SoundEffect.SE_MOVE, R.raw.se05, 0.9F, SoundPriority.MOVE);
    loadSound(paramContext, SoundEffect.SE_FEATUREZONE_MOVE, R.raw.se06, 0.9F, SoundPriority.MOVE);
    loadSound(paramContext, SoundEffect.SE_SLIDELIST_MOVE, R.raw.se07, 0.45F, SoundPriority.MOVE);
    loadSound(paramContext, SoundEffect.SE_ERROR, R.raw.se08, 0.9F, SoundPriority.ERROR);
    loadSound(paramContext, SoundEffect.SE_TIPS, R.raw.se09, 0.9F, SoundPriority.NORMAL);
  }
  
  private void abandonAudioFocus()
  {
    this.audioManager.abandonAudioFocus(this.focusListener);
  }
  
  public boolean allLoaded()
  {
    // True only once InitTask has finished and no entry is still LOADING. ERROR counts as
    // finished, so one ERROR and eight LOADED give true.
    if (this.initState == InitState.INITIALIZED)
    {
      Iterator localIterator = this.entries.entrySet().iterator();
      while (localIterator.hasNext()) {
        if (((SoundEntry)((Map.Entry)localIterator.next()).getValue()).getLoadState() == LoadState.LOADING) {
          return false;
        }
      }
      return true;
    }
    return false;
  }
  
  private void createSoundPool(int paramInt)
  {
    // API 21 and later build the pool with AudioAttributes; older versions use the legacy
    // constructor with stream type 3, which is STREAM_MUSIC.
    if (Build.VERSION.SDK_INT >= 21)
    {
      AudioAttributes localAudioAttributes = new AudioAttributes.Builder().setUsage(13).setContentType(2).build();
      this.soundPool = new SoundPool.Builder().setMaxStreams(paramInt).setAudioAttributes(localAudioAttributes).build();
      return;
    }
    this.soundPool = new SoundPool(paramInt, 3, 0);
  }
  
  /**
   * The state must be INITIALIZING and the pool must exist before the thread starts, because
   * InitTask loads only in that state and registers its listener on the pool. paramInt is the
   * pool's maximum number of simultaneous streams.
   */
  public void init(Context paramContext, int paramInt)
  {
    requestAudioFocus(paramContext);
    this.initState = InitState.INITIALIZING;
    createSoundPool(paramInt);
    new Thread(new InitTask(this, paramContext)).start();
    this.enabled = true;
  }
  
  public int play(SoundEffect paramSoundEffect)
  {
    // Every path that plays nothing returns 0, the same value SoundPool.play gives on failure.
    int streamId = 0;
    if (!this.enabled) {
      Logger.info(TAG, "play : SE is disabled.");
    }
    else
    {
      SoundEntry localSoundEntry = this.entries.get(paramSoundEffect);
      if (localSoundEntry == null)
      {
        Logger.debug(TAG, "play : invalid ID. : " + paramSoundEffect);
      }
      else
      {
        // NONE means no load was started; LOADING, LOADED and ERROR go on to the checks below.
        if (localSoundEntry.getLoadState() != LoadState.NONE)
        {
          // Load callbacks arrive on the main looper, so waiting there could never see completion.
          if (localSoundEntry.getLoadState() == LoadState.LOADING && Looper.myLooper() == Looper.getMainLooper())
          {
            Logger.debug(TAG, "play : sound is still loading.");
            return streamId;
          }
          // wait for the sound to finish loading, giving up after about 5 seconds
          long waited = 0L;
          // Sleeps in 100 ms steps and throws on the 51st step, when waited reaches 5100; that
          // timeout is handled like a real interrupt and returns 0.
          while (localSoundEntry.getLoadState() == LoadState.LOADING) {
            try
            {
              Thread.sleep(100L);
              waited += 100L;
              if (waited > 5000L) {
                throw new InterruptedException("timeout");
              }
            }
            catch (InterruptedException localInterruptedException)
            {
              Logger.debug(TAG, "play : load failed. : " + localInterruptedException);
              return streamId;
            }
          }
          if (localSoundEntry.getLoadState() == LoadState.ERROR)
          {
            Logger.debug(TAG, "play : load failed.");
            return streamId;
          }
          int soundId = localSoundEntry.getSoundId();
          float volume = localSoundEntry.getVolume();
          int priority = localSoundEntry.getPriority();
          // Uses the same left and right volume, no looping and a normal rate of 1.0.
          streamId = this.soundPool.play(soundId, volume, volume, priority, 0, 1.0F);
          Logger.info(TAG, "play : soundID = " + soundId + ", volume = " + volume + ", priority = " + priority + ", streamId  = " + streamId);
          return streamId;
        }
        Logger.debug(TAG, "play : not loaded sound.");
      }
    }
    return streamId;
  }
  
  public void release()
  {
    abandonAudioFocus();
    // Sharing InitTask's lock means a load already in progress finishes before the pool is
    // released, and the reset state stops a task that has not yet taken the lock.
    synchronized (this)
    {
      if (this.soundPool != null) {
        this.soundPool.release();
      }
      this.initState = InitState.NOT_INITIALIZED;
    }
  }
  
  public void setEnabled(boolean paramBoolean)
  {
    // Affects only play; a later init sets it back to true.
    this.enabled = paramBoolean;
  }
  
  public void stop(int paramInt)
  {
    // Takes a stream id returned by play.
    this.soundPool.stop(paramInt);
  }
  
  public void pause(int paramInt)
  {
    this.soundPool.pause(paramInt);
  }
  
  public void resume(int paramInt)
  {
    this.soundPool.resume(paramInt);
  }
}
