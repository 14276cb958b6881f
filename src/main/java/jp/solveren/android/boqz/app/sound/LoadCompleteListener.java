/*
 * Finds the SoundEntry whose sound id matches a finished SoundPool load and marks it LOADED or
 * ERROR, which ends play's wait loop.
 */
package jp.solveren.android.boqz.app.sound;

import android.media.SoundPool;

import java.util.Map;

class LoadCompleteListener
  implements SoundPool.OnLoadCompleteListener
{
  final InitTask task;
  
  LoadCompleteListener(InitTask paramInitTask)
  {
    this.task = paramInitTask;
  }
  
  @Override
  public void onLoadComplete(SoundPool paramSoundPool, int paramInt1, int paramInt2)
  {
    for (Map.Entry<SoundEffect, SoundEntry> localEntry : this.task.manager.entries.entrySet())
    {
      if (localEntry.getValue().getSoundId() != paramInt1) {
        continue;
      }
      // Status 0 means success and any other value marks the entry ERROR; an id that matches no
      // entry changes nothing.
      if (paramInt2 != 0)
      {
        localEntry.getValue().setLoadState(LoadState.ERROR);
        return;
      }
      localEntry.getValue().setLoadState(LoadState.LOADED);
      return;
    }
  }
}
