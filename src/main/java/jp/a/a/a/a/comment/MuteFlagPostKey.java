/*
 * Holds a thread key string and a force flag, both fixed at construction.
 */
package jp.a.a.a.a.comment;

public class MuteFlagPostKey
  implements ThreadKey
{
  private final boolean force184;
  private final String threadKey;
  
  public MuteFlagPostKey(String paramString, boolean paramBoolean)
  {
    this.force184 = paramBoolean;
    this.threadKey = paramString;
  }
  
  @Override
  public String getThreadKey()
  {
    return this.threadKey;
  }
  
  @Override
  public boolean isForce184()
  {
    return this.force184;
  }
}
