/*
 * Checks parsed OperationCommand argument lists before other code uses them. Each check throws
 * InvalidCommandException with a short reason when it fails and returns normally otherwise.
 * Argument 0 is the command word and argument 1 is usually a mode word or a value. The class keeps
 * no state, so one instance can serve any number of checks in any order.
 */
package jp.a.a.a.a.e.command;

public class CommandValidator
{

    /**
     * Requires the command word plus at least one argument, so getArg(1) is non-null after this
     * passes.
     */
    public void checkMinParams(final OperationCommand command) throws InvalidCommandException
    {
        if (command.getArgCount() < 2)
        {
            throw new InvalidCommandException(command, "Not enough params");
        }
    }

    public void checkModeParams(final OperationCommand command) throws InvalidCommandException
    {

        if (command.getArgCount() < 2)
        {
            throw new InvalidCommandException(command, "No mode parameter");
        }

        // The count check above guarantees argument 1 exists and is non-null, so fromCode cannot
        // throw its IllegalArgumentException; an unknown or differently cased word yields null
        // instead.
        ControlMode controlMode = ControlMode.fromCode(command.getArg(1));
        if (controlMode == null)
        {
            throw new InvalidCommandException(command, "Mismatch mode parameter");
        }
        else
        {
            switch (controlMode)
            {
                case START:
                    // START needs the command word, the mode and three more arguments, five in
                    // all; STOP and SAVE pass on the mode alone through the default branch.
                    if (command.getArgCount() < 5)
                    {
                        throw new InvalidCommandException(command, "Not enough params");
                    }
                    break;
                case SHOWRESULT:
                    // SHOWRESULT needs one argument after the mode, three in all.
                    if (command.getArgCount() < 3)
                    {
                        throw new InvalidCommandException(command, "Not enough params");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void checkExecuteParams(final OperationCommand command) throws InvalidCommandException
    {

        if (command.getArgCount() < 2)
        {
            throw new InvalidCommandException(command, "No mode parameter");
        }

        // As in checkModeParams, argument 1 is known to exist here, and an unknown word comes back
        // as null rather than an exception.
        StepMode stepMode = StepMode.fromCode(command.getArg(1));
        if (stepMode == null)
        {
            throw new InvalidCommandException(command, "Mismatch mode parameter");
        }
        else
        {
            switch (stepMode)
            {
                case START:
                    // START needs six arguments for this mode set, one more than the ControlMode
                    // START check.
                    if (command.getArgCount() < 6)
                    {
                        throw new InvalidCommandException(command, "Not enough params");
                    }
                    break;
                case SHOWRESULT:
                    if (command.getArgCount() < 3)
                    {
                        throw new InvalidCommandException(command, "Not enough params");
                    }
                    else
                    {
                        try
                        {
                            // Only the format is checked and the parsed value is discarded; "2"
                            // passes, while "two" or "2.0" fail.
                            Integer.parseInt(command.getArg(2));
                        }
                        catch (NumberFormatException e)
                        {
                            throw new InvalidCommandException(command, "anserIdx parameter is not number format");
                        }
                    }
                    break;
                case EXECUTE:
                    // EXECUTE follows the same rule as SHOWRESULT: a third argument that parses as
                    // an int.
                    if (command.getArgCount() < 3)
                    {
                        throw new InvalidCommandException(command, "Not enough params");
                    }
                    else
                    {
                        try
                        {
                            Integer.parseInt(command.getArg(2));
                        }
                        catch (NumberFormatException e)
                        {
                            throw new InvalidCommandException(command, "anserIdx parameter is not number format");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void checkIdParam(final OperationCommand command) throws InvalidCommandException
    {
        // Checks run only when argument 1 equals the fixed name literal; any other value, or no
        // argument 1 at all, passes with no checks.
        String paramName = command.getArg(1);
        if (paramName != null && "ifseetno".equals(paramName))
        {
            String value = command.getArg(2);
            // getArg returns null when the command has fewer than three arguments.
            if (value == null)
            {
                throw new InvalidCommandException(command, "No id parameter");
            }
            try
            {
                Integer.parseInt(value);
            }
            catch (NumberFormatException e)
            {
                throw new InvalidCommandException(command, "id parameter is not number format");
            }
        }
    }

    public void checkScaleParam(final OperationCommand command) throws InvalidCommandException
    {
        // Argument 1 must parse as a float. Float.parseFloat also accepts forms such as "1e3" or
        // "NaN", so only the format is checked, not the range.
        if (command.getArgCount() < 2)
        {
            throw new InvalidCommandException(command, "Not enough params");
        }
        else
        {
            try
            {
                Float.parseFloat(command.getArg(1));
            }
            catch (NumberFormatException e)
            {
                throw new InvalidCommandException(command, "scale parameter is not number format");
            }
        }
    }
}
