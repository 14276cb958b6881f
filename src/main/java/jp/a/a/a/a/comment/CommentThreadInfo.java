/*
 * Holds mutable data for one comment thread on top of a wrapped identifier value. Several
 * interface getters return fields under different names: getTimestamp returns commentCount,
 * getPostUrl returns mail, getTicket returns content, is184 returns isOwner, and needsThreadKey
 * returns isSticky.
 */
package jp.a.a.a.a.comment;

import java.util.List;
import org.b.a.identity.impl.WrappedIdentifier;
import org.b.a.identity.ValueHolder;

public class CommentThreadInfo
  extends WrappedIdentifier
  implements CommentThread
{
  private int commentCount;
  private String content;
  private boolean isOwner;
  private boolean isSticky;
  private String mail;
  private List tags;
  private int threadSize;
  
  /**
   * Owner flag and mail are set here; every other field stays at its default until its setter
   * runs, so getTicket and getTags return null before that.
   */
  public CommentThreadInfo(ValueHolder paramValueHolder, boolean paramBoolean, String paramString)
  {
    super(paramValueHolder);
    this.isOwner = paramBoolean;
    this.mail = paramString;
  }
  
  @Override
  public int getTimestamp()
  {
    return this.commentCount;
  }
  
  @Override
  public String getPostUrl()
  {
    return this.mail;
  }
  
  public List getTags()
  {
    return this.tags;
  }
  
  @Override
  public String getTicket()
  {
    return this.content;
  }
  
  @Override
  public boolean is184()
  {
    return this.isOwner;
  }
  
  @Override
  public boolean needsThreadKey()
  {
    return this.isSticky;
  }
  
  public void setCommentCount(int paramInt)
  {
    this.commentCount = paramInt;
  }
  
  public void setContent(String paramString)
  {
    this.content = paramString;
  }
  
  public void setMail(String paramString)
  {
    this.mail = paramString;
  }
  
  public void setOwner(boolean paramBoolean)
  {
    this.isOwner = paramBoolean;
  }
  
  public void setSticky(boolean paramBoolean)
  {
    this.isSticky = paramBoolean;
  }
  
  public void setTags(List paramList)
  {
    this.tags = paramList;
  }
  
  public void setThreadSize(int paramInt)
  {
    this.threadSize = paramInt;
  }
}
