/*
 * Holds a parsed post key, the mute token and an invalid flag, all set once in the constructor.
 * The mute token is compared with "sumod" and "muted" to give two flags, and a null token makes
 * both false.
 */
package jp.a.a.a.a.comment;

public class PostKeyResult
  implements PostKeyResult2
{
  private String postKey;
  private String mute;
  private boolean invalid;
  
  public PostKeyResult(String paramString1, String paramString2, boolean paramBoolean)
  {
    this.postKey = paramString1;
    this.mute = paramString2;
    this.invalid = paramBoolean;
  }
  
  @Override
  public String getPostKey()
  {
    return this.postKey;
  }
  
  @Override
  public boolean isHitorizumo()
  {
    return "sumod".equals(this.mute);
  }
  
  @Override
  public boolean isInvalid()
  {
    return this.invalid;
  }
  
  @Override
  public boolean isMuted()
  {
    return "muted".equals(this.mute);
  }
}
