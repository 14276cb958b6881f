/*
 * Builds StyledComment result items from the counts in an OperationCommand. Argument 2 names the
 * TallyType and each argument from index 3 on holds one count. Each non-empty count is paired in
 * order with the title of the next contestant, and percentages are shares of the sum of all
 * non-empty counts. An unknown type code gives a null type and leaves the list empty.
 */
package jp.a.a.a.a.e.command;

import java.math.BigDecimal;
import java.util.List;
import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.identity.impl.UuidValue;

public class Tally
{
    private final org.framework.core.data.list.ItemList items = new org.framework.core.data.list.ItemList();
    private final OperationCommand command;
    private final TallyType type;
    private static final String TAG = Tally.class.getSimpleName();
    
    public Tally(final OperationCommand command, final List contestants)
    {
        // When argument 2 is missing, getArg returns null and TallyType.fromCode throws
        // IllegalArgumentException.
        this(command, TallyType.fromCode(command.getArg(2)), contestants);
    }
    
    protected Tally(final OperationCommand command, final TallyType type, final List contestants)
    {
        this.command = command;
        this.type    = type;
        if (type != null)
        {
            int no = 0;
            // Empty arguments are skipped without using up a contestant, so counts "10", "", "30"
            // pair with contestants 0 and 1.
            for (int i = 3; i < this.command.getArgCount(); i++)
            {
                Logger.info(TAG, this.command.getArg(i));
                // 空の引数は集計しない
                if (!this.command.getArg(i).equals(""))
                {
                    int num = 0;
                    float per = 0;
                    // All eight TallyType constants are covered; each TEXT_ case computes the same
                    // values as its plain counterpart, and the types differ only through
                    // isTextType and the type stored in each item.
                    switch (type)
                    {
                        case PERCENT:
                        case PER:
                            Logger.info(TAG, this.command.getArg(i));
                            // Every count must be an integer, because toPercent calls totalCount,
                            // which parses all counts with Integer.valueOf; "2.5" throws
                            // NumberFormatException.
                            per = toPercent(Float.valueOf(this.command.getArg(i)));
                            num = 0;
                            break;
                            
                        case NUM:
                            num = Integer.valueOf(this.command.getArg(i));
                            per = 0;
                            break;
                            
                        case BOTH:
                            num = Integer.valueOf(this.command.getArg(i));
                            per = toPercent(Float.valueOf(this.command.getArg(i)));
                            break;
                        
                        case TEXT_PERCENT:
                        case TEXT_PER:
                            Logger.info(TAG, this.command.getArg(i));
                            per = toPercent(Float.valueOf(this.command.getArg(i)));
                            num = 0;
                            break;
                            
                        case TEXT_NUM:
                            num = Integer.valueOf(this.command.getArg(i));
                            per = 0;
                            break;
                            
                        case TEXT_BOTH:
                            num = Integer.valueOf(this.command.getArg(i));
                            per = toPercent(Float.valueOf(this.command.getArg(i)));
                            break;
                    }
                    // Counts beyond the number of contestants are parsed but produce no item.
                    if (contestants.size() > no)
                    {
                        final String name = ((ResultInfo) contestants.get(no)).getTitle();
                        items.add(new StyledComment(UuidValue.random(), no, num, per, type, name));
                        no++;
                    }
                }
            }
        }
    }
    
    private Float toPercent(final Float org)
    {
        final Float percent; 
        // A zero total gives 0.0 instead of dividing by zero.
        if (totalCount() == 0)
        {
            percent = 0.0f;
        }
        else
        {
            // For counts 1 and 2 the total is 3, so 1 gives 33.33 and rounds half up to 33.3, and
            // 2 gives 66.7. BigDecimal is built from the float's exact binary value, and rounding
            // applies to that value.
            final Float num = org / totalCount() * 100;
            percent = new BigDecimal(num.floatValue()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        return percent;
    }
    
    private int totalCount()
    {
        // Recomputed on every toPercent call by rescanning all arguments from index 3, skipping
        // empty ones as the constructor does.
        int count = 0;
        for (int i = 3; i < command.getArgCount(); i++)
        {
            if (!command.getArg(i).equals(""))
            {
                count += Integer.valueOf(command.getArg(i));
            }
        }
        return count;
    }
    
    public List getItems()
    {
        return items.toList();
    }

    public boolean isTextType()
    {
        return type == TallyType.TEXT_PERCENT
            || type == TallyType.TEXT_PER
            || type == TallyType.TEXT_BOTH
            || type == TallyType.TEXT_NUM;
    }
    
    public void clear()
    {
        // Only the items are removed; the command and the type stay set.
        items.clear();
    }
}
