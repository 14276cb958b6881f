/*
 * Pairs each constant with its attribute string; fromValue walks the constants in declaration
 * order and returns the first whose string equals the given value exactly.
 */
package jp.calnono.model;

/**
 * VAST tracking event, from the event attribute of a Tracking element.
 */
public enum TrackingEventType {
    CREATIVE_VIEW("creativeView"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MID_POINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    PAUSE("pause"),
    RESUME("resume"),
    PROGRESS("progress");

    private final String value;

    private TrackingEventType(String value) {
        this.value = value;
    }

    /**
     * Matching is case-sensitive: "Midpoint", an unknown string or null all give null rather than
     * an exception.
     */
    public static TrackingEventType fromValue(String value) {
        for (TrackingEventType type: values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
