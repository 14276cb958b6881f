/*
 * Reads a reservation JSON object into a ReservationImpl. The optional keys viewableDays, openTime
 * and expirationTime fall back to -1 or null when they are absent or JSON null. The other keys are
 * required, and any JSONException they cause becomes a ResponseException.
 */
package jp.zalrenix.timeshift;

import jp.b.a.time.Timestamp;
import jp.a.a.a.login.BaseParser;
import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;
import jp.talrolor.client.lib.common.util.DateParser;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.common.base.Preconditions;

public class ReservationParser extends BaseParser implements JsonConverter {
    public Reservation parseReservation(JSONObject data) {
        // Fails with NullPointerException on a null object here, before the try block.
        Preconditions.checkNotNull(data);

        int reservedCount;
        Timestamp openTime;
        Timestamp expirationTime;
        boolean playCountLimited;
        int viewableDays;
        TimeshiftStatus timeshiftStatus;


        try {
            // -1 when the response carries no value
            viewableDays = -1;
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // keeps the default.
            if (!data.isNull("viewableDays")) {
                viewableDays = data.getInt("viewableDays");
            }


            playCountLimited = data.getBoolean("isPlayCountLimited");

            openTime = null;
            if (!data.isNull("openTime")) {
                openTime = DateParser.parseDate(data.getString("openTime"));
            }

            expirationTime = null;
            if (!data.isNull("expirationTime")) {
                expirationTime = DateParser.parseDate(data.getString("expirationTime"));
            }

            // reservedCount has no default: a missing key throws, and so does {"reservedCount":
            // null}, because getInt cannot turn null into a number.
            reservedCount = data.getInt("reservedCount");

            // An unknown status string, for example "Expired", gives null instead of an exception.
            timeshiftStatus = TimeshiftStatus.fromCode(data.getString("timeshiftStatusType"));

        } catch (JSONException e) {
            throw new ResponseException(e);
        }

        return new ReservationImpl(reservedCount, openTime, expirationTime,
                playCountLimited, viewableDays, timeshiftStatus);
    }

    @Override
    public Object parse(JSONObject data) {
        return parseReservation(data);
    }
}
