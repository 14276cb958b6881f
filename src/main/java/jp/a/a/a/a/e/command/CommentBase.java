/*
 * Holds a text and a list of items built from an OperationCommand. The public constructor takes
 * argument 2 as the text and wraps each argument from index 3 on as a LabeledComment. The
 * protected constructor takes the text directly and leaves the list empty for subclasses to fill
 * through addItem.
 */
package jp.a.a.a.a.e.command;

import java.util.List;
import org.b.a.identity.impl.UuidValue;

public class CommentBase
{
    private final org.framework.core.data.list.ItemList items = new org.framework.core.data.list.ItemList();
    private final OperationCommand command;
    private String text;
    
    
    public CommentBase(final OperationCommand command)
    {
        this.command = command;
        text = command.getArg(2);
        int no = 0;
        for (int i = 3; i < command.getArgCount(); i++, no++)
        {
            // Item numbers count from 0 regardless of argument position; arguments [cmd, x, title,
            // a, b] give a as 0 and b as 1.
            items.add(new LabeledComment(UuidValue.random(), no, command.getArg(i)));
        }

    }
    
    protected CommentBase(final OperationCommand command, final String text)
    {
        this.command = command;
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    protected void addItem(final ResultInfo item)
    {
        items.add(item);
    }
    
    public List getItems()
    {
        return items.toList();
    }

    public void clear()
    {
        items.clear();
        // The text becomes an empty string, not null, so getText never returns null after a clear.
        text = "";
    }
}
