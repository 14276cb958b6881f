/*
 * Display style codes. fromCode matches the exact, case-sensitive string, throws on null and
 * returns null for an unknown code. Because getCode returns the same string,
 * fromCode(style.getCode()) gives back each constant.
 */
package jp.a.a.a.a.e.command;

public enum DisplayStyle
{
    SHOW("show"),
    LINE("line"),
    SHOW_TW("show_tw");

    private String code;

    private DisplayStyle(String code)
    {
        this.code = code;
    }

    public static DisplayStyle fromCode(String code)
    {
        if (code == null)
            throw new IllegalArgumentException("code is null.");

        DisplayStyle[] values = DisplayStyle.values();
        for (DisplayStyle style: values)
        {
            if (code.equals(style.getCode()))
                return style;
        }

        return null;
    }

    public String getCode()
    {
        return code;
    }
}
