/*
 * Flattens an AdRequest into the query parameters that VastClient.requestVast sends to
 * video/getAd.php.
 */
package jp.a.a.a.login.advert.task;

import jp.solveren.http.QueryParams;

public class AdRequestParams {

    public static QueryParams buildParams(final AdRequest request) {
        QueryParams params = new QueryParams();
        // Booleans are sent as the strings true or false.
        params.add("isContinuous", Boolean.toString(request.isContinuous()));
        params.add("isR18", Boolean.toString(request.isR18()));
        params.add("isAdultRatingNG", Boolean.toString(request.isAdultRatingNG()));
        params.add("isPremium", Boolean.toString(request.isPremium()));
        params.add("zoneId", request.getZoneId());
        params.add("videoId", request.getVideoId());
        params.add("videoDuration", request.getVideoDuration());
        // Optional values are added only when their has check passes, so an absent gender, age,
        // channel ID, tags or dId leaves its key out entirely.
        if (request.hasGender()) {
            // Gender goes out as its numeric code, so FEMALE becomes 2.
            params.add("gender", request.getGender().getCode());
        }
        if (request.hasAge()) {
            params.add("age", request.getAge());
        }
        if (request.hasChannelId()) {
            params.add("channelId", request.getChannelId());
        }
        params.add("isAuthenticationRequired", Boolean.toString(request.isAuthenticationRequired()));
        // skipType and linearType are read without a null check, so both must be set on the
        // request.
        params.add("skipType", request.getSkipType().getValue());
        if (request.hasTags()) {
            params.add("tags", request.getTags());
        }
        params.add("linearType", request.getLinearType().getLabel());
        
        params.add("adIdx", request.getAdIdx());
        params.add("watchTrackId", request.getWatchTrackId());
        if (request.hasDId()) {
            params.add("dId", request.getDId());
        }
        params.add("appVer", request.getAppVer());
        return params;
    }

}
