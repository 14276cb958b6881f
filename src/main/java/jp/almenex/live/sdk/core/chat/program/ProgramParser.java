/*
 * Builds a ProgramModel from the program JSON, reading fields one by one and passing nested
 * objects to the community, channel, tag, timeshift, advertisement and app-info parsers it owns.
 * Required keys are read with get calls, which throw when the key is absent; optional keys are
 * guarded with isNull or has first. Any JSONException raised inside parseProgram is wrapped in
 * ResponseException, so a single bad required field rejects the whole program.
 */
package jp.almenex.live.sdk.core.chat.program;

import jp.talrolor.client.lib.common.util.DateParser;
import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;
import jp.a.a.a.login.BaseParser;
import jp.a.a.a.login.advert.AdvertisementParser;
import jp.zalrenix.appinfo.AppInfoParser;
import jp.oblenex.api.client.model.channel.ChannelJsonConverter;
import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.chat.ProgramStatus;
import jp.a.a.a.a.community.CommunityParser;
import jp.zalrenix.timeshift.ReservationParser;
import jp.zalrenix.timeshift.TimeshiftStatus;

import org.b.a.identity.impl.StringValue;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramParser extends BaseParser implements JsonConverter {

    private final CommunityParser communityParser = new CommunityParser();
    private final ChannelJsonConverter channelParser = new ChannelJsonConverter();
    private final CategoryParser categoryParser = new CategoryParser();
    private final ReservationParser timeshiftParser = new ReservationParser();
    private final AdvertisementParser advertisementParser = new AdvertisementParser();
    private final AppInfoParser sdkInfoParser = new AppInfoParser();

    public ProgramInfo parseProgram(JSONObject json) {
        try {
            // The id must be present, and StringValue wraps its string as the model's identity.
            ProgramModel program = new ProgramModel(StringValue.of(json.getString("id")));

            program.setTitle(json.getString("title"));
            program.setDescription(json.getString("description"));

            // isNull is true both for a missing key and for an explicit null. endTime may
            // therefore be absent, while openTime and startTime below are required.
            if (!json.isNull("endTime")) {
                program.setEndTime(
                        DateParser.parseDate(json.getString("endTime")));
            }

            if (!json.isNull("scheduledEndTime")) {
                program.setScheduledEndTime(
                        DateParser.parseDate(json.getString("scheduledEndTime")));
            }

            program.setOpenTime(
                    DateParser.parseDate(json.getString("openTime")));
            program.setStartTime(
                    DateParser.parseDate(json.getString("startTime")));

            program.setProviderType(
                    CommunityType.fromCode(json.getString("providerType")));
            // relatedChannelId is required even though the relatedChannel object below is
            // optional.
            program.setRelatedChannelId(
                    StringValue.of(json.getString("relatedChannelId")));
            program.setLiveStatus(
                    ProgramStatus.fromCode(json.getString("liveStatusType")));

            program.setThumbnailUrl(json.getString("thumbnailUrl"));
            program.setPictureUrl(json.getString("pictureUrl"));

            program.setCommunityOnly(json.getBoolean("isCommunityOnly"));
            program.setChannelOnly(json.getBoolean("isChannelOnly"));

            // isPayPerView is required at the top level. payPerViewContext and its
            // ticketPaymentUrl are optional, but once the context is present its two flags are
            // required.
            program.setPayPerView(json.getBoolean("isPayPerView"));
            if (!json.isNull("payPerViewContext")) {
                JSONObject payPerView = json.getJSONObject("payPerViewContext");
                if (!payPerView.isNull("ticketPaymentUrl")) {
                    program.setTicketPaymentUrl(payPerView.getString("ticketPaymentUrl"));
                }
                program.setTrialAvailable(payPerView.getBoolean("isTrialAvailable"));
                program.setSerialAuthenticationSupported(payPerView.getBoolean("isSerialAuthenticationSupported"));
            }

            program.setCruise(json.getBoolean("isCruise"));
            program.setNewWorld(json.getBoolean("isNewWorld"));
            // Both hidden flags must be stored before the counts, because isCommentCountHidden and
            // isViewCountHidden unbox them and also check the live status set above.
            program.setHiddenCommentCount(json.getBoolean("isHiddenCommentCount"));
            program.setHiddenViewCount(json.getBoolean("isHiddenViewCount"));
            // For a hidden count, -1 is stored and the JSON count is never read, so the key may be
            // absent. For example, status COMING_SOON with commentCount 12 stores -1.
            program.setCommentCount(
                    program.isCommentCountHidden() ? -1 : json.getInt("commentCount"));
            program.setViewCount(
                    program.isViewCountHidden() ? -1 : json.getInt("viewCount"));

            // liveTags is required and must be an object that holds the four arrays CategoryParser
            // reads.
            program.setCategories(categoryParser.parseCategories(
                    json.getJSONObject("liveTags")));

            if (!json.isNull("community")) {
                program.setCommunity(communityParser.parse(
                        json.getJSONObject("community"), false));
            }

            if (!json.isNull("channel")) {
                // The boolean argument is false for the main channel and for the community, but
                // true for relatedChannel below.
                program.setChannel(channelParser.toChannelFull(json.getJSONObject("channel"),
                        false));
            }

            program.setPlayable(json.getBoolean("playable"));
            program.setTimeshiftEnabled(json.getBoolean("isTimeshiftEnable"));

            // The explicit else sets the context to null when the key is missing or null, so the
            // model never keeps an earlier value.
            if (!json.isNull("timeshiftContext")) {
                program.setTimeshiftContext(
                        timeshiftParser.parseReservation(json.getJSONObject("timeshiftContext")));
            } else {
                program.setTimeshiftContext(null);
            }

            program.setTimeshiftPlayButtonStatus(
                    TimeshiftStatus.fromCode(json.getString("timeshiftPlayButtonStatusType")));
            program.setChannelIcon(json.getBoolean("isChannelIcon"));

            if (!json.isNull("relatedChannel")) {
                program.setRelatedChannel(channelParser.toChannelFull(json.getJSONObject("relatedChannel"),
                        true));
            }

            program.setAdvertisingForbidden(json.getBoolean("isAdvertisingForbidden"));
            // advertisementContext is read without a null check, so it is a required object.
            program.setAdvertisementContext(advertisementParser.parseAdvertisement(json.getJSONObject("advertisementContext")));

            // Checking both has and isNull means that an absent key and an explicit null both
            // leave the app information unset.
            if (json.has("sdkApplicationInformation")) {
                if (!json.isNull("sdkApplicationInformation")) {
                    program.setSdkApplicationInformation(
                            sdkInfoParser.parseAppInfo(json.getJSONObject("sdkApplicationInformation")));
                }
            }
            // The displayable flag is optional; when the key is absent, the model keeps its false
            // default.
            if (json.has("isSdkApplicationInformationDisplayableOnPlayer")) {
                program.setSdkApplicationInfoDisplayable(
                        json.getBoolean("isSdkApplicationInformationDisplayableOnPlayer")
                );
            }

            return program;

        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }

    @Override
    public Object parse(JSONObject response) {
        return parseProgram(response);
    }

}
