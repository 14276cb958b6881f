/*
 * Tally fixed to the PERCENT type that also parses argument 2 as an int threshold; a missing or
 * non-numeric argument 2 throws NumberFormatException.
 */
package jp.a.a.a.a.e.command;

import java.util.List;

public class PercentPoll extends Tally
{
    private final int threshold;

    public PercentPoll(final OperationCommand command, final List contestants)
    {
        super(command, TallyType.PERCENT, contestants);
        threshold = Integer.parseInt(command.getArg(2));
    }
}
