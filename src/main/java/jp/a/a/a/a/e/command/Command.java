/*
 * Creates Command values that pair comment data with a CommandKind and a time in milliseconds. The
 * static factories build slash-prefixed operation text, wrap it as comment data and mark it
 * OPERATION_COMMAND. Each factory returns null instead of throwing when input is missing or
 * rejected, so callers must check for null.
 */
package jp.a.a.a.a.e.command;

import jp.a.a.a.a.comment.CommentData;
import jp.a.a.a.a.comment.Comment;
import jp.talrolor.client.lib.common.util.Logger;

public class Command {
    private static final String TAG = Command.class.getSimpleName();
    private CommentData data;
    private long timeMs;
    private CommandKind type;

    public Command() {
    }

    public Command(CommandKind type, CommentData data) {
        // Commands built without a time carry -1 as their time.
        this(type, data, -1L);
    }

    public Command(CommandKind type, CommentData data, long timeMs) {
        this.type = type;
        this.data = data;
        this.timeMs = timeMs;
    }

    /**
     * Wraps operation text in a Comment with fixed remaining arguments, so the text travels like
     * any other comment data.
     */
    private static CommentData toData(String s) {
        return new Comment(s, 2, -1, 0, "", "", 0, false);
    }

    public static Command fontScaleCommand(String s) {
        try {
            float f = Float.parseFloat(s);
            // Only 0 to 1 inclusive is accepted. "0.5" yields "/fontscale 0.5", while "1.5" or
            // "abc" logs a warning and returns null. The original string, not the parsed float,
            // goes into the text.
            if (f < 0.0f || 1.0f < f) {
                Logger.warn(TAG, String.format("error setFontScaleCommand. scale(=%f) is out of range.", Float.valueOf(f)));
                return null;
            }
        } catch (NumberFormatException e) {
            Logger.warn(TAG, "error setFontScaleCommand. parseFloat error.");
            return null;
        }
        return new Command(CommandKind.OPERATION_COMMAND, toData("/fontscale " + s));
    }

    public static Command commentModeCommand(boolean defaultPos, boolean splitTop, boolean splitBottom, boolean top, boolean bottom) {
        String s;
        // Flags are checked in priority order, so splitTop wins over all others and defaultPos
        // applies only when the other four are false. Top and bottom together give "jouge", and
        // all false returns null.
        if (splitTop) {
            s = "/commentmode " + "splittop";
        } else if (splitBottom) {
            s = "/commentmode " + "splitbottom";
        } else if (top && bottom) {
            s = "/commentmode " + "jouge";
        } else if (top) {
            s = "/commentmode " + "ue";
        } else if (bottom) {
            s = "/commentmode " + "shita";
        } else if (defaultPos) {
            s = "/commentmode " + "background";
        } else {
            return null;
        }
        return new Command(CommandKind.OPERATION_COMMAND, toData(s));
    }

    public static Command jumpCommand(String level, String title) {
        if (level == null) {
            return null;
        }
        // With level "3" and title "A" the text is /jump lv3 "A" 0. A null title drops the quoted
        // part and the trailing 0.
        String s = title != null ? String.format("/jump lv%s \"%s\" 0", level, title) : String.format("/jump lv%s", level);
        return new Command(CommandKind.OPERATION_COMMAND, toData(s));
    }

    public static Command redirectCommand(String url, String label) {
        // Both url and label are required; the label is quoted and followed by 0.
        if (url == null || label == null) {
            return null;
        }
        String  s = String.format("/redirect %s \"%s\" 0", url, label);
        return new Command(CommandKind.OPERATION_COMMAND, toData(s));
    }

    public static Command rawCommand(String value) {
        if (value == null) {
            return null;
        }
        return new Command(CommandKind.OPERATION_COMMAND, toData(value));
    }

    public CommentData getData() {
        return this.data;
    }

    public CommandKind getType() {
        return this.type;
    }

    public long getTimeMs() {
        return this.timeMs;
    }
}
