/*
 * Builds an Advertisement from a JSON object; parse lets ListParser apply it to every element of
 * an array.
 */
package jp.a.a.a.login.advert;

import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.apache.commons.lang.Validate;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementParser implements JsonConverter {

    public Advertisement parseAdvertisement(final JSONObject object) {
        Validate.notNull(object);
        try {
            final AdType type = AdType.fromCode(object.getString("advertisementType"));
            AdInterval interval = null;
            // Only SPECIAL ads read rotationInterval; other types keep a null interval. An unknown
            // type string leaves type null, which AdvertisementData rejects with
            // IllegalArgumentException.
            if (type == AdType.SPECIAL) {
                interval = AdInterval.of(object.getInt("rotationInterval"));
            }
            return new AdvertisementData(type, interval);
        } catch (final JSONException e) {
            throw new ResponseException(e);
        }
    }

    @Override
    public Object parse(final JSONObject obj) {
        return parseAdvertisement(obj);
    }
}
