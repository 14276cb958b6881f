/*
 * Keeps two lists of comment layouts per ForkType: a pending list sorted by start time and a
 * display list of comments currently on screen. showItems and showLayout fill the pending lists.
 * Each setPadding call then drops displayed comments whose time window no longer covers the
 * position, copies newly started pending comments into the display lists, fits each one vertically
 * through the Paginator and recomputes horizontal positions. The highlighted flag marks a pending
 * layout as already shown, so it is copied only once until a clear resets it. setPaginator must be
 * called before any of these, since the positioner is used without a null check.
 */
package jp.a.a.a.a.comment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import jp.talrolor.client.lib.common.util.Logger;

public class CommentManager
  implements CommentView2
{
  private static final String TAG = CommentManager.class.getSimpleName();
  /**
   * Comments on screen, one list per fork type; each list is capped at 40 entries in layoutList.
   */
  private final List displayLists;
  private final LayoutFactory layoutBuilder = new CommentStyleParser();
  /**
   * Set by scrollTo; while it is 0 no comment is filtered out by its offset, and otherwise layouts
   * whose offset lies past it are not queued.
   */
  private long currentTime = 0L;
  private float fontScale = 1.0F;
  /**
   * Set through setVisible; while true, a position earlier than the last one seen empties every
   * display list.
   */
  private boolean isSeeking = false;
  private int lastPosition = 0;
  /**
   * Highest positive comment number seen in normal forks, used by getOffsetFor to scale its
   * result; reset by refresh.
   */
  private int maxCount = 0;
  /**
   * Layouts waiting to be shown, kept ordered by start time so layoutList can stop at the first
   * one that has not started.
   */
  private final List pendingLists;
  private Paginator positioner;
  /**
   * Set through setLoading; while true, admin comments with NORMAL alignment are restarted at the
   * current position when they first appear.
   */
  private boolean rendering;
  
  public CommentManager()
  {
    // The synchronizedList wrappers guard single calls only, so every iteration in this class also
    // locks the list explicitly.
    this.pendingLists = new ArrayList(ForkType.values().length);
    for (int i = 0; i < ForkType.values().length; i++) {
      this.pendingLists.add(Collections.synchronizedList(new LinkedList()));
    }
    this.displayLists = new ArrayList(ForkType.values().length);
    for (int i = 0; i < ForkType.values().length; i++) {
      this.displayLists.add(Collections.synchronizedList(new LinkedList()));
    }
  }
  
  /**
   * Pending list i feeds display list i, so both lists must have been built in the same ForkType
   * order.
   */
  private void layoutAll(int paramInt1, int paramInt2)
  {
    for (int i = 0; i < ForkType.values().length; i++) {
      layoutList((List)this.pendingLists.get(i), (List)this.displayLists.get(i), paramInt1, paramInt2);
    }
  }
  
  /**
   * Walks the sorted pending list up to the current position. It copies each comment that is not
   * yet shown, not invisible and whose fork is at least the given minimum into the display list,
   * placing it vertically first.
   */
  private void layoutList(List paramList1, List paramList2, int paramInt1, int paramInt2)
  {
    synchronized (paramList1)
    {
      Iterator localIterator = paramList1.iterator();
      while (localIterator.hasNext())
      {
        PageLayout localPageLayout = (PageLayout)localIterator.next();
        // Comments that have already ended are passed over but stay in the pending list.
        if (localPageLayout.getEndTime() < paramInt1) {
          continue;
        }
        // pending lists are sorted, so nothing later has started yet
        if (localPageLayout.getStartTime() > paramInt1) {
          break;
        }
        if ((!localPageLayout.isHighlighted()) && (localPageLayout.getSource().getFork() >= paramInt2) && (!localPageLayout.isInvisible()))
        {
          // Shifts the comment so it starts now and keeps its length. For example, start 5000, end
          // 8000 at position 6000 becomes start 6000, offset 8000 and end 9000.
          if ((this.rendering) && (localPageLayout.getSource().isAdmin()) && (!localPageLayout.isHighlighted()) && (localPageLayout.getAlignment() == Alignment.NORMAL))
          {
            long l = localPageLayout.getStartTime();
            ((DefaultPageLayout)localPageLayout).setStartTime((long)paramInt1);
            ((DefaultPageLayout)localPageLayout).setOffset((long)(paramInt1 + 1000 + 1000));
            ((DefaultPageLayout)localPageLayout).setEndTime(paramInt1 - l + localPageLayout.getEndTime());
          }
          // Marking the layout first keeps later passes from copying it into the display list a
          // second time.
          localPageLayout.setHighlighted(true);
          this.positioner.measure(localPageLayout, this.fontScale);
          synchronized (paramList2)
          {
            ((DefaultPageLayout)localPageLayout).setPaddingBottom(this.positioner.fit(paramList2, localPageLayout));
            paramList2.add(localPageLayout);
            // Beyond 40 entries the oldest addition, at index 0, is dropped.
            if (paramList2.size() > 40)
            {
              Logger.debug(TAG, "slot limit (40) is over ");
              paramList2.remove(0);
            }
          }
        }
      }
    }
  }
  
  /**
   * Recomputes timing against the current time, clears the shown flag and measures text size, so
   * the layout is ready to be laid out again.
   */
  private void prepareComment(PageLayout paramPageLayout)
  {
    paramPageLayout.computeTiming(1000L, this.currentTime);
    paramPageLayout.setHighlighted(false);
    this.positioner.measure(paramPageLayout, this.fontScale);
  }
  
  /**
   * Stores a horizontal position for every displayed comment in paddingLeft. NORMAL comments also
   * get positioner.count() added to the value that indexOf returns, while other alignments keep
   * the centered value.
   */
  private void updatePositions(int paramInt)
  {
    this.lastPosition = paramInt;
    Iterator localIterator = this.displayLists.iterator();
    while (localIterator.hasNext())
    {
      List localList = (List)localIterator.next();
      synchronized (localList)
      {
        Iterator localIterator2 = localList.iterator();
        while (localIterator2.hasNext())
        {
          Object localObject1 = (PageLayout)localIterator2.next();
          synchronized ((PageLayout)localObject1)
          {
            int i = this.positioner.indexOf((PageLayout)localObject1, paramInt);
            int j = i;
            if (((PageLayout)localObject1).getAlignment() == Alignment.NORMAL) {
              j = i + this.positioner.count();
            }
            ((DefaultPageLayout)localObject1).setPaddingLeft(j);
          }
        }
      }
    }
  }
  
  public void addCommentItem(ForkType paramForkType, PageLayout paramPageLayout, int paramInt)
  {
    showLayout(paramForkType, paramPageLayout, paramInt, this.fontScale);
  }
  
  @Override
  public void relayoutDisplayed()
  {
    Iterator localIterator = this.displayLists.iterator();
    while (localIterator.hasNext())
    {
      List localList = (List)localIterator.next();
      synchronized (localList)
      {
        Iterator localIterator2 = localList.iterator();
        while (localIterator2.hasNext())
        {
          PageLayout localPageLayout = (PageLayout)localIterator2.next();
          this.positioner.measure(localPageLayout, this.fontScale);
          ((DefaultPageLayout)localPageLayout).setPaddingBottom(this.positioner.fit(localList, localPageLayout));
        }
      }
    }
  }
  
  @Override
  public int getOffsetFor(int paramInt)
  {
    // Scales comment numbers between 1 and maxCount - 1 onto 153 to 254, and returns 255
    // otherwise. For example, with maxCount 1000, number 500 gives 255 * (0.6 + 0.2) = 204.
    if ((this.maxCount >= 1) && (paramInt >= 1) && (paramInt < this.maxCount)) {
      return (int)(255.0F * (0.6F + (float)paramInt / this.maxCount * 0.4F));
    }
    return 255;
  }
  
  @Override
  public List getItems(ForkType paramForkType)
  {
    // Returns the live synchronized list, so callers that iterate it should hold its lock as this
    // class does.
    return (List)this.displayLists.get(paramForkType.getIndex());
  }
  
  @Override
  public void setFontSize(float paramFloat)
  {
    Logger.debug(TAG, "setFontscale() :" + String.valueOf(paramFloat));
    this.fontScale = paramFloat;
  }
  
  @Override
  public void setLoading(boolean paramBoolean)
  {
    this.rendering = paramBoolean;
  }
  
  @Override
  public void setPadding(int paramInt1, boolean paramBoolean, int paramInt2)
  {
    // Jumping backwards while seeking empties every display list and resets lastPosition.
    if ((this.lastPosition > paramInt1) && (this.isSeeking))
    {
      Logger.debug(TAG, "position is back, so clear display comments");
      clearDisplayed();
      this.lastPosition = 0;
      Iterator localIterator = this.displayLists.iterator();
      while (localIterator.hasNext())
      {
        List localList = (List)localIterator.next();
        synchronized (localList)
        {
          Iterator localIterator2 = localList.iterator();
          while (localIterator2.hasNext()) {
            ((PageLayout)localIterator2.next()).setHighlighted(false);
          }
        }
      }
    }
    // The flag forces a full clear; otherwise only comments whose start-to-end window excludes the
    // new position are removed and unmarked, so they can be laid out again later.
    if (paramBoolean)
    {
      clearDisplayed();
      this.lastPosition = 0;
    }
    else
    {
      Iterator localIterator = this.displayLists.iterator();
      while (localIterator.hasNext())
      {
        List localList = (List)localIterator.next();
        synchronized (localList)
        {
          Iterator localIterator2 = localList.iterator();
          while (localIterator2.hasNext())
          {
            PageLayout localPageLayout = (PageLayout)localIterator2.next();
            if ((paramInt1 >= localPageLayout.getStartTime()) && (paramInt1 <= localPageLayout.getEndTime())) {
              continue;
            }
            localPageLayout.setHighlighted(false);
            localIterator2.remove();
          }
        }
      }
    }
    // New comments are pulled in only after the removals, and positions are recomputed last so
    // they cover the comments just added.
    layoutAll(paramInt1, paramInt2);
    updatePositions(paramInt1);
  }
  
  @Override
  public void refresh()
  {
    // Empties displayed and pending comments of every fork and forgets the highest comment number.
    clearDisplayed();
    Object localObject = this.pendingLists.iterator();
    while (((Iterator)localObject).hasNext()) {
      ((List)((Iterator)localObject).next()).clear();
    }
    this.maxCount = 0;
  }
  
  @Override
  public void scrollTo(long paramLong)
  {
    this.currentTime = paramLong;
  }
  
  @Override
  public void setPaginator(Paginator paramPaginator)
  {
    this.positioner = paramPaginator;
  }
  
  @Override
  public void setVisible(boolean paramBoolean)
  {
    this.isSeeking = paramBoolean;
  }
  
  @Override
  public void showItem(ForkType paramForkType, CommentData paramCommentData, int paramInt)
  {
    addCommentItem(paramForkType, this.layoutBuilder.createLayout(paramCommentData), paramInt);
  }
  
  @Override
  public void showItems(ForkType paramForkType, List paramList, int paramInt)
  {
    // Replaces everything held for this fork with the new list.
    clearLists(paramForkType);
    List localList = (List)this.pendingLists.get(paramForkType.getIndex());
    // drop leading comments so that at most paramInt remain
    if ((paramInt != Integer.MAX_VALUE) && (localList.size() + paramList.size() > paramInt))
    {
      // Since clearLists has just emptied the pending list, the caller's list itself is trimmed in
      // place to its last paramInt entries. For example, a limit of 100 with 250 items removes the
      // first 150. Integer.MAX_VALUE means no limit.
      if (paramList.size() >= paramInt)
      {
        localList.clear();
        paramList.subList(0, paramList.size() - paramInt).clear();
      }
      else
      {
        localList.subList(0, localList.size() + paramList.size() - paramInt).clear();
      }
    }
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      CommentData localCommentData = (CommentData)localIterator.next();
      PageLayout localPageLayout = this.layoutBuilder.createLayout(localCommentData);
      if ((this.currentTime > 0L) && (localPageLayout.getOffset() > this.currentTime)) {
        continue;
      }
      if ((paramForkType.isNormal()) && (localCommentData.getNo() > 0) && (localCommentData.getNo() > this.maxCount)) {
        this.maxCount = localCommentData.getNo();
      }
      prepareComment(localPageLayout);
      synchronized (localList)
      {
        localList.add(localPageLayout);
      }
    }
    // Sorting by vpos restores the order that layoutList relies on when it stops at the first
    // comment that has not started.
    Collections.sort(localList, new CommentTimeComparator(this));
  }
  
  @Override
  public void showLayout(ForkType paramForkType, PageLayout paramPageLayout, int paramInt, float paramFloat)
  {
    // Inserts the layout after every queued layout with an equal or earlier start time. For
    // example, with starts 1000, 2000, 2000, 3000 a new 2000 goes to index 3. It then drops the
    // earliest entries beyond paramInt.
    if ((this.currentTime <= 0L) || (paramPageLayout.getOffset() <= this.currentTime))
    {
      prepareComment(paramPageLayout);
      List localList = (List)this.pendingLists.get(paramForkType.getIndex());
      synchronized (localList)
      {
        int i = 0;
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext())
        {
          PageLayout localPageLayout = (PageLayout)localIterator.next();
          if (paramPageLayout.getStartTime() < localPageLayout.getStartTime()) {
            break;
          }
          i++;
        }
        localList.add(i, paramPageLayout);
        if ((paramInt != Integer.MAX_VALUE) && (localList.size() > paramInt)) {
          localList.subList(0, localList.size() - paramInt).clear();
        }
      }
    }
  }
  
  /**
   * Clearing the shown flag before emptying the list lets layoutList copy these comments from the
   * pending lists again.
   */
  private void clearDisplayed()
  {
    Iterator localIterator = this.displayLists.iterator();
    while (localIterator.hasNext())
    {
      List localList = (List)localIterator.next();
      synchronized (localList)
      {
        Iterator localIterator2 = localList.iterator();
        while (localIterator2.hasNext()) {
          ((PageLayout)localIterator2.next()).setHighlighted(false);
        }
        localList.clear();
      }
    }
  }
  
  private void clearLists(ForkType paramForkType)
  {
    ((List)this.pendingLists.get(paramForkType.getIndex())).clear();
    ((List)this.displayLists.get(paramForkType.getIndex())).clear();
  }
}
