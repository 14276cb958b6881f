/*
 * Computes where comments sit on a view of fixed width and height. measure sizes a layout's text
 * from the font scale and stores its pixel width in paddingTop. fit picks a vertical position that
 * avoids same-alignment comments. indexOf gives a horizontal position: moving with time for NORMAL
 * alignment and centered otherwise.
 */
package jp.a.a.a.a.comment;

import java.util.Iterator;
import java.util.List;

public class CommentPositioner
  implements Paginator
{
  private final int lineSpacing;
  private final TextMeasure textMeasurer;
  private final int viewHeight;
  private final int viewWidth;
  
  /**
   * lineSpacing is four thirds of the height when the flag is set, and otherwise the width. With
   * 640 by 360, that is 480 or 640.
   */
  public CommentPositioner(int paramInt1, int paramInt2, boolean paramBoolean, TextMeasure paramTextMeasure)
  {
    this.viewWidth = paramInt1;
    this.viewHeight = paramInt2;
    this.textMeasurer = paramTextMeasure;
    if (paramBoolean) {
      this.lineSpacing = (paramInt2 * 4 / 3);
    } else {
      this.lineSpacing = paramInt1;
    }
  }
  
  /**
   * The first of several equally long lines wins, and an empty array yields "".
   */
  private String longestLine(PageLayout paramPageLayout)
  {
    String str1 = "";
    String[] arrayOfString = paramPageLayout.getLines();
    for (String str2 : arrayOfString) {
      if (str1.length() < str2.length()) {
        str1 = str2;
      }
    }
    return str1;
  }
  
  @Override
  public int count()
  {
    // With 640 by 360 and the flag clear, this is (640 + 480) / 2 = 560; with the flag set it is
    // 480.
    return (this.lineSpacing + this.viewHeight * 4 / 3) / 2;
  }
  
  @Override
  public int fit(List paramList, PageLayout paramPageLayout)
  {
    // The search starts at the top, or at the lowest row that still fits for BOTTOM alignment.
    int k = paramPageLayout.getTotalHeight();
    int m = 0;
    if (paramPageLayout.getAlignment() == Alignment.BOTTOM) {
      m = this.viewHeight - k;
    }
    // move the comment past every overlapping one until a free row is found
    for (;;)
    {
      synchronized (paramList)
      {
        boolean moved = false;
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext())
        {
          PageLayout localPageLayout = (PageLayout)localIterator.next();
          int n = localPageLayout.getTotalHeight();
          // Only layouts with the same alignment whose vertical band [paddingBottom, paddingBottom
          // + height) overlaps the candidate band are tested further.
          if ((localPageLayout.equals(paramPageLayout)) || (localPageLayout.getAlignment() != paramPageLayout.getAlignment()) || (localPageLayout.getPaddingBottom() + n <= m) || (m + k <= localPageLayout.getPaddingBottom())) {
            continue;
          }
          int i2 = (int)Math.max(localPageLayout.getDisplayStart(), paramPageLayout.getDisplayStart());
          int i3 = (int)Math.min(localPageLayout.getDisplayStart() + localPageLayout.getMargin(), paramPageLayout.getDisplayStart() + paramPageLayout.getMargin());
          int i4 = indexOf(paramPageLayout, i2);
          int i5 = indexOf(paramPageLayout, i3);
          int i6 = indexOf(localPageLayout, i2);
          int i7 = indexOf(localPageLayout, i3);
          // Horizontal spans are compared at the later start and at the earlier start-plus-margin end;
          // apart at both instants means no collision.
          if (((i4 > localPageLayout.getPaddingTop() + i6) || (i6 > i4 + paramPageLayout.getPaddingTop())) && ((i5 > localPageLayout.getPaddingTop() + i7) || (i7 > paramPageLayout.getPaddingTop() + i5))) {
            continue;
          }
          // BOTTOM comments move just above the blocking comment and others just below it. When
          // that leaves the view, a random row is chosen and the search ends without checking that
          // row.
          if (paramPageLayout.getAlignment() == Alignment.BOTTOM)
          {
            m = localPageLayout.getPaddingBottom() - k - 1;
            if (m < 0)
            {
              m = (int)(Math.random() * (this.viewHeight - k));
              break;
            }
          }
          else
          {
            m = localPageLayout.getPaddingBottom() + n + 1;
            if (m + Math.floor(k) > this.viewHeight)
            {
              m = (int)(Math.random() * (this.viewHeight - k));
              break;
            }
          }
          // After a move the scan restarts over the whole list, because the new row may overlap
          // comments already passed.
          moved = true;
          break;
        }
        if (!moved) {
          return m;
        }
      }
    }
  }
  
  @Override
  public int indexOf(PageLayout paramPageLayout, int paramInt)
  {
    if (paramPageLayout.getAlignment() != Alignment.NORMAL) {
      // paddingTop holds the measured text width, so non-NORMAL comments are centered. For
      // example, width 640 and text 160 give 240.
      return (this.viewWidth - paramPageLayout.getPaddingTop()) / 2;
    }
    // The position moves linearly with time: lineSpacing plus text width is covered over the
    // margin. With spacing 640, width 160 and margin 4000, a time 2000 before the offset gives
    // 400.
    return (int)(-(paramInt - paramPageLayout.getOffset()) * ((double)(this.lineSpacing + paramPageLayout.getPaddingTop()) / paramPageLayout.getMargin()));
  }
  
  @Override
  public void measure(PageLayout paramPageLayout, float paramFloat)
  {
    DefaultPageLayout localDefaultPageLayout = (DefaultPageLayout)paramPageLayout;
    // With scale 1.0 and height 360 the factor is about 1.70, so an indent of 24 gives a size near
    // 40.9. Sizes below 20 are raised to 20.
    float f = 1.0F * paramFloat * this.viewHeight / 11.0F / 16.0F / 1.2F;
    if (localDefaultPageLayout.getIndent() * f < 20.0F) {
      localDefaultPageLayout.setScale(20.0F);
    } else {
      localDefaultPageLayout.setScale(f * localDefaultPageLayout.getIndent());
    }
    this.textMeasurer.setBaseSize(localDefaultPageLayout.getScale());
    String str = longestLine(paramPageLayout);
    localDefaultPageLayout.setPaddingTop((int)this.textMeasurer.measureWidth(str));
    localDefaultPageLayout.setColumns((int)localDefaultPageLayout.getScale());
    // TOP and BOTTOM comments wider than the view are scaled down in proportion to the overflow,
    // then measured again.
    if (((localDefaultPageLayout.getAlignment() == Alignment.TOP) || (localDefaultPageLayout.getAlignment() == Alignment.BOTTOM)) && (localDefaultPageLayout.getPaddingTop() > this.viewWidth))
    {
      localDefaultPageLayout.setScale(localDefaultPageLayout.getScale() * this.viewWidth / localDefaultPageLayout.getPaddingTop());
      this.textMeasurer.setBaseSize(localDefaultPageLayout.getScale());
      localDefaultPageLayout.setPaddingTop((int)this.textMeasurer.measureWidth(str));
    }
    // Layouts taller than two thirds of the view get half the text size and are measured again.
    if (localDefaultPageLayout.getTotalHeight() > this.viewHeight * 2 / 3)
    {
      localDefaultPageLayout.setScale(localDefaultPageLayout.getScale() / 2.0F);
      this.textMeasurer.setBaseSize(localDefaultPageLayout.getScale());
      localDefaultPageLayout.setPaddingTop((int)this.textMeasurer.measureWidth(str));
    }
    localDefaultPageLayout.setColumns((int)(localDefaultPageLayout.getScale() * 1.1));
  }
}
