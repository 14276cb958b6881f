/*
 * Enumerates where a video ad is inserted, each constant carrying the short label sent as
 * linearType.
 */
package jp.a.a.a.login.advert.task;

/**
 * 広告の挿入位置
 */
public enum AdPosition {

    PRE_ROLL("pre"),
    MID_ROLL("mid"),
    POST_ROLL("post");

    private final String label;

    private AdPosition(String val) {
        this.label = val;
    }

    public String getLabel() {
        return label;
    }

}
