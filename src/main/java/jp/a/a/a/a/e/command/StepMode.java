/*
 * Mode words for step commands, matched exactly and case sensitively. fromCode throws on null and
 * returns null for other words, which CommandValidator.checkExecuteParams reports as a mismatch.
 */
package jp.a.a.a.a.e.command;

public enum StepMode
{
    START("start"), SHOWRESULT("showresult"), EXECUTE("execute"), STOP("stop"), SAVE("save");

    private final String code;

    private StepMode(String code)
    {
        if (code == null)
            throw new IllegalArgumentException("code is null");
        this.code = code;
    }

    public static StepMode fromCode(String code)
    {
        if (code == null)
            throw new IllegalArgumentException("code is null");

        for (StepMode stepMode: values())
        {
            if (code.equals(stepMode.code))
                return stepMode;
        }

        return null;
    }
}
