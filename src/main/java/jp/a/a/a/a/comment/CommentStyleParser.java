/*
 * Creates a layout from comment data and styles it from the space-separated tokens of the mail
 * field. It starts from defaults, then applies color names, position words, size words, hidden and
 * invisible flags, and for premium sources a "#rrggbb" color. A later token overrides an earlier
 * one of the same kind.
 */
package jp.a.a.a.a.comment;

public class CommentStyleParser
  implements LayoutFactory
{
  /**
   * Resets color, flags, alignment and size before reading tokens, so the result depends only on
   * the mail field; the row count comes from the line count.
   */
  private PageLayout applyStyles(DefaultPageLayout paramDefaultPageLayout)
  {
    paramDefaultPageLayout.setStyle(CommentColor.WHITE.getRgb());
    paramDefaultPageLayout.setStyleFlags(-16777216);
    paramDefaultPageLayout.setAlignment(Alignment.NORMAL);
    paramDefaultPageLayout.setFontSize(FontSize.DEFAULT);
    paramDefaultPageLayout.setRows(paramDefaultPageLayout.getLines().length);
    String[] arrayOfString = paramDefaultPageLayout.getSource().getMail().split("\\s");
    for (String str : arrayOfString)
    {
      CommentColor localCommentColor = CommentColor.fromName(str);
      // Colors marked special apply only to premium sources, and unknown names leave the color
      // unchanged.
      if ((localCommentColor != null) && ((!localCommentColor.isSpecial()) || (paramDefaultPageLayout.getSource().isPremium())))
      {
        paramDefaultPageLayout.setStyle(localCommentColor.getRgb());
        paramDefaultPageLayout.setStyleFlags(-16777216);
      }
      Alignment localAlignment;
      if (str.equals("shita")) {
        localAlignment = Alignment.BOTTOM;
      } else if (str.equals("ue")) {
        localAlignment = Alignment.TOP;
      } else if (str.equals("migi")) {
        localAlignment = Alignment.RIGHT;
      } else if (str.equals("hidari")) {
        localAlignment = Alignment.LEFT;
      } else {
        localAlignment = null;
      }
      if (localAlignment != null) {
        paramDefaultPageLayout.setAlignment(localAlignment);
      }
      FontSize localFontSize;
      if (str.equals("small")) {
        localFontSize = FontSize.SMALL;
      } else if (str.equals("big")) {
        localFontSize = FontSize.BIG;
      } else {
        localFontSize = null;
      }
      if (localFontSize != null) {
        paramDefaultPageLayout.setFontSize(localFontSize);
      }
      if (str.equals("hidden")) {
        paramDefaultPageLayout.setHidden(true);
      }
      if (str.equals("invisible")) {
        paramDefaultPageLayout.setInvisible(true);
      }
      // For example, "#ff8000" parses to 0xFF8000 and is stored with full alpha as 0xFFFF8000.
      if ((paramDefaultPageLayout.getSource().isPremium()) && (str.matches("^#[0-9a-fA-F]{6}$")))
      {
        int i = Integer.parseInt(str.substring(1), 16);
        paramDefaultPageLayout.setStyle(i | 0xFF000000);
      }
    }
    return paramDefaultPageLayout;
  }
  
  @Override
  public PageLayout createLayout(CommentData paramCommentData)
  {
    return applyStyles(new DefaultPageLayout(paramCommentData));
  }
  
  public PageLayout parseCommentWithSize(CommentData paramCommentData, int paramInt)
  {
    return applyStyles(new DefaultPageLayout(paramCommentData, paramInt));
  }
  
  public PageLayout parseFixedComment(CommentData paramCommentData)
  {
    // Fixed comments use Integer.MAX_VALUE as the constructor value and PERM permission before the
    // same styling.
    DefaultPageLayout localDefaultPageLayout = new DefaultPageLayout(paramCommentData, Integer.MAX_VALUE);
    localDefaultPageLayout.setPermission(Permission.PERM);
    return applyStyles(localDefaultPageLayout);
  }
}
