/*
 * Mode words for control commands. fromCode matches the exact, case-sensitive string, rejects null
 * with IllegalArgumentException and returns null for any other word, which
 * CommandValidator.checkModeParams reports as a mismatch; "Start" gives null.
 */
package jp.a.a.a.a.e.command;

public enum ControlMode
{
    START("start"), SHOWRESULT("showresult"), STOP("stop"), SAVE("save");

    private final String code;

    private ControlMode(String code)
    {
        if (code == null)
            throw new IllegalArgumentException("code is null");
        this.code = code;
    }

    public static ControlMode fromCode(String code)
    {
        if (code == null)
            throw new IllegalArgumentException("code is null");

        for (ControlMode value: values())
        {
            if (code.equals(value.code))
                return value;
        }

        return null;
    }
}
