/*
 * Maps the words "on" and "off" to a boolean. fromCode throws IllegalArgumentException on null and
 * returns null for any other word, including "ON", so a caller must check for null before calling
 * isEnabled.
 */
package jp.a.a.a.a.e.command;

public enum OnOffFlag
{
    ON("on", true), OFF("off", false);

    private final String code;
    private final boolean enabled;

    private OnOffFlag(String code, boolean enabled)
    {
        if (code == null)
            throw new IllegalArgumentException("code is null");
        this.code = code;
        this.enabled = enabled;
    }

    public static OnOffFlag fromCode(String code)
    {
        if (code == null)
            throw new IllegalArgumentException("code is null");

        for (OnOffFlag flag: values())
        {
            if (code.equals(flag.code))
                return flag;
        }

        return null;
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
