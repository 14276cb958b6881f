/*
 * Orders layouts by their source vpos, smallest first; CommentManager.showItems uses it to sort a
 * pending list.
 */
package jp.a.a.a.a.comment;

import java.util.Comparator;

class CommentTimeComparator
  implements Comparator
{
  final CommentManager outer;
  
  CommentTimeComparator(CommentManager paramCommentManager)
  {
    this.outer = paramCommentManager;
  }
  
  public int compare(PageLayout paramPageLayout1, PageLayout paramPageLayout2)
  {
    return paramPageLayout1.getSource().getVpos() - paramPageLayout2.getSource().getVpos();
  }
  
  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compare((PageLayout)paramObject1, (PageLayout)paramObject2);
  }
}
