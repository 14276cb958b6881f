/*
 * Loads SoundManager's effects on the thread that init starts.
 */
package jp.solveren.android.boqz.app.sound;

import android.content.Context;

class InitTask
  implements Runnable
{
  final Context context;
  final SoundManager manager;
  
  InitTask(SoundManager paramSoundManager, Context paramContext)
  {
    this.manager = paramSoundManager;
    this.context = paramContext;
  }
  
  @Override
  public void run()
  {
    this.manager.soundPool.setOnLoadCompleteListener(new LoadCompleteListener(this));
    synchronized (this.manager)
    {
      // A release that takes the lock first resets the state, so no loading happens on a released
      // pool.
      if (this.manager.initState == InitState.INITIALIZING)
      {
        this.manager.loadAll(this.context);
        this.manager.initState = InitState.INITIALIZED;
      }
    }
  }
}
