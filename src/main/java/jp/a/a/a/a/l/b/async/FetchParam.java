package jp.a.a.a.a.l.b.async;

/**
 * The history cookie value (nicohistory) of an earlier watch, sent again with a video file request.
 */
public class FetchParam {
    private final String value;

    public FetchParam(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
