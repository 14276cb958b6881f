/*
 * CommentBase whose text is argument 3 and whose items are LabeledComments built from argument 4
 * on, numbered from 0.
 */
package jp.a.a.a.a.e.command;

import org.b.a.identity.impl.UuidValue;

public class Poll extends CommentBase
{
    private final boolean enabled;

    public Poll(final OperationCommand command)
    {
        super(command, command.getArg(3));

        int no = 0;
        for (int i = 4; i < command.getArgCount(); i++, no++)
            addItem(new LabeledComment(UuidValue.random(), no, command.getArg(i)));
        // Enabled only when argument 2 is exactly "1"; with fewer than three arguments getArg
        // returns null and equals throws NullPointerException.
        enabled = command.getArg(2).equals("1");
    }
}
