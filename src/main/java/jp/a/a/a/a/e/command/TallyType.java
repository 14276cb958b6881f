/*
 * Tally display types keyed by lowercase codes. fromCode matches exactly, throws on null and
 * returns null for an unknown code, which Tally treats as a tally with no items; "percent" gives
 * PERCENT, "Percent" gives null.
 */
package jp.a.a.a.a.e.command;

public enum TallyType
{
    PERCENT("percent"), 
    PER("per"), 
    NUM("num"), 
    BOTH("both"),
    TEXT_PERCENT("text_percent"), 
    TEXT_PER("text_per"), 
    TEXT_NUM("text_num"), 
    TEXT_BOTH("text_both");

    private String code;
    
    private TallyType(final String code)
    {
        this.code = code;
    }

    public static TallyType fromCode(String code)
    {
        if (code == null)
            throw new IllegalArgumentException("code is null");
        
        TallyType[] values = TallyType.values();
        for (TallyType type: values)
        {
            if (code.equals(type.code))
                return type;
        }
        
        return null;
    }
}
