/*
 * Names the effects SoundManager can play, each keyed by a string id equal to its constant name.
 */
package jp.solveren.android.boqz.app.sound;

import jp.talrolor.client.lib.common.util.Logger;

public enum SoundEffect
{
  SE_SPLASH("SE_SPLASH"),  SE_OK("SE_OK"),  SE_BACK("SE_BACK"),  SE_CLOSE("SE_CLOSE"),  SE_MOVE("SE_MOVE"),  SE_FEATUREZONE_MOVE("SE_FEATUREZONE_MOVE"),  SE_SLIDELIST_MOVE("SE_SLIDELIST_MOVE"),  SE_ERROR("SE_ERROR"),  SE_TIPS("SE_TIPS"),  SE_UNKOWN("SE_UNKOWN");
  private static final String TAG = SoundEffect.class.getSimpleName();
  private final String id;
  
  private SoundEffect(String paramString)
  {
    this.id = paramString;
  }
  
  /**
   * Linear scan by id. An unknown id is logged and maps to SE_UNKOWN, which loadAll never loads,
   * so playing it logs an invalid ID. A null id throws NullPointerException.
   */
  public static SoundEffect fromId(String paramString)
  {
    SoundEffect[] localObject = values();
    int j = localObject.length;
    int i = 0;
    while (i < j)
    {
      SoundEffect localSoundEffect = localObject[i];
      if (paramString.equals(localSoundEffect.id)) {
        return localSoundEffect;
      }
      i += 1;
    }
    Logger.debug(TAG, "getId : such ID does not exist. : " + paramString);
    return SE_UNKOWN;
  }
}
