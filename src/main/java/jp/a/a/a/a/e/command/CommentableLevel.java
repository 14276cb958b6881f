/*
 * Three commenting levels, each tied to an int code. fromValue finds the constant by a linear
 * search over values() and returns null for any unknown code; for example, 1 gives
 * NON_PURCHASER_COMMENTABLE_WITH_TRANSLUCENT and 3 gives null.
 */
package jp.a.a.a.a.e.command;

public enum CommentableLevel
{
    ALL_VIEWER_COMMENTABLE(0), 
    NON_PURCHASER_COMMENTABLE_WITH_TRANSLUCENT(1), 
    NON_PURCHASER_NOT_COMMENTABLE(2);

    private final int value;

    private CommentableLevel(final int value)
    {
        this.value = value;
    }

    public static CommentableLevel fromValue(int value)
    {
        for (CommentableLevel v: values())
        {
            if (value == v.value)
                return v;
        }

        return null;
    }

    public int getValue()
    {
        return value;
    }
}
