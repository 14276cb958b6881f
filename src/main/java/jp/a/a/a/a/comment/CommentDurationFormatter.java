/*
 * Builds a range string of the form "0-i:j,k" from one integer. i is the input divided by 60 and
 * rounded up. j is the minimum count, scaled down once i passes 720. k is a quarter, half or all
 * of the maximum count, chosen by the input thresholds 300 and 600.
 */
package jp.a.a.a.a.comment;

public class CommentDurationFormatter
  implements LeafTextProvider
{
  private final int halfDuration;
  private final int maxCount;
  private final int minCount;
  private final int quarterDuration;
  
  public CommentDurationFormatter()
  {
    this(100, 1000);
  }
  
  /**
   * Both halves are derived once here; integer division truncates them, so a maximum of 1001 gives
   * 500 and 250.
   */
  public CommentDurationFormatter(int paramInt1, int paramInt2)
  {
    this.minCount = paramInt1;
    this.maxCount = paramInt2;
    this.halfDuration = (paramInt2 / 2);
    this.quarterDuration = (paramInt2 / 4);
  }
  
  @Override
  public String getLeafText(int paramInt)
  {
    // With the default 100 and 1000 and an input of 50000, i = 834, j = ceil(72000 / 834) = 87 and
    // k = 1000, giving "0-834:87,1000". An input of 900 gives "0-15:100,1000".
    int i = (int)Math.ceil(paramInt / 60.0F);
    if (i <= 1) {
      return String.format("0-1:%d", new Object[] { Integer.valueOf(this.minCount) });
    }
    int j = this.minCount;
    if (i > 720) {
      j = (int)Math.ceil((float)(this.minCount * 720) / i);
    }
    // A zero minimum count would otherwise produce 0, so the count is forced to at least 1.
    if (j == 0) {
      j = 1;
    }
    int k = this.quarterDuration;
    if (paramInt >= 600) {
      k = this.maxCount;
    } else if (paramInt >= 300) {
      k = this.halfDuration;
    }
    return String.format("0-%d:%d,%d", new Object[] { Integer.valueOf(i), Integer.valueOf(j), Integer.valueOf(k) });
  }
}
