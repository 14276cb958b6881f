/*
 * VAST media delivery modes keyed by their attribute text; fromValue matches exactly and
 * case-sensitively, returning null for unknown or null input.
 */
package jp.calnono.model;

public enum DeliveryType {

    PROGRESSIVE("progressive"), STREAMING("streaming");

    private final String value;

    private DeliveryType(String value) {
        this.value = value;
    }

    public static DeliveryType fromValue(String value) {
        for (DeliveryType type: values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }

}
