/*
 * Holds one parsed timeshift reservation, and ReservationParser fills every field through the
 * constructor.
 */
package jp.zalrenix.timeshift;

import jp.b.a.time.Timestamp;

public class ReservationImpl implements Reservation {

    private int reservedCount;
    /**
     * openTime and expirationTime are null when the response has no value for them.
     */
    private Timestamp openTime;
    private Timestamp expirationTime;
    private boolean playCountLimited;
    /**
     * -1 stands for no value, as set by ReservationParser.
     */
    private int viewableDays;
    /**
     * Can be null, because TimeshiftStatus.fromCode returns null for an unrecognized status
     * string.
     */
    private TimeshiftStatus timeshiftStatus;

    public ReservationImpl(final int reservedCount, final Timestamp openTime,
                           final Timestamp expirationTime, final boolean playCountLimited,
                           final int viewableDays, final TimeshiftStatus timeshiftStatus) {
        this.reservedCount = reservedCount;
        this.openTime = openTime;
        this.expirationTime = expirationTime;
        this.playCountLimited = playCountLimited;
        this.viewableDays = viewableDays;
        this.timeshiftStatus = timeshiftStatus;
    }
}
