/*
 * Serializable marker type for a timeshift reservation, declaring no methods.
 */
package jp.zalrenix.timeshift;

import java.io.Serializable;

public interface Reservation extends Serializable {
}
