package jp.a.a.a.a.l.b.async;

/**
 * How a video file is requested: NORMAL picks one quality tier, QUALITY (the retry mode) accepts
 * every tier up to the default quality.
 */
public enum FetchMode {
    NORMAL,
    QUALITY;

    public static FetchMode fromBoolean(boolean quality) {
        return quality ? QUALITY : NORMAL;
    }

    public String getName() {
        return name().toLowerCase();
    }
}
