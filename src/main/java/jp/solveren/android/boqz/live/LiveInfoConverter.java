/*
 * Converts between org.json objects and LiveInfo: fromJson fills a new LiveInfoImpl through
 * readLiveInfo, and toJson builds an object through writeLiveInfo with the same key names. Nested
 * channel, community and related channel objects are handed to AdJsonSerializer and
 * CommunityJsonConverter, each created fresh per use. JSON and date parse failures leave as
 * ResponseException, so callers deal with one exception type.
 */
package jp.solveren.android.boqz.live;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import jp.solveren.android.boqz.api.channel.AdJsonSerializer;
import jp.solveren.android.boqz.community.CommunityJsonConverter;
import jp.solveren.android.boqz.text.TextFormatter;
import jp.a.a.a.a.chat.CommunityType;
import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveInfoConverter implements JsonConverter {

	private final TextFormatter textEscaper;
	/**
	 * The pattern ends in z, so timestamps carry a zone such as JST or GMT+09:00; this one
	 * instance parses and formats all three times.
	 */
	private final SimpleDateFormat dateFormat;
	
	public LiveInfoConverter() {
		textEscaper = TextFormatter.getInstance();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.JAPAN);
	}

	/**
	 * Required keys use getString, getInt and getBoolean, which throw JSONException when a key is
	 * missing; only viewCount, commentCount, the three nested objects and endTime are optional,
	 * and they are skipped when absent or JSON null.
	 */
	private void readLiveInfo(LiveInfoImpl item, JSONObject json) throws JSONException {
		item.setId(json.getString("id"));
		item.setTitle(json.getString("title"));
		item.setDescription(json.getString("description"));
		item.setThumbnailUrl(json.getString("thumbnailUrl"));
		if (!json.isNull("viewCount")) {
			item.setViewCount(json.getInt("viewCount"));
		}
		item.setUserId(json.getString("userId"));
		item.setOnAir(json.getBoolean("isOnair"));
		item.setComingSoon(json.getBoolean("isComingSoon"));
		item.setClosed(json.getBoolean("isClosed"));
		// Read as an int and widened into the long field.
		item.setSecondsToOpen(json.getInt("secondsToOpen"));
		item.setProviderType(CommunityType.fromCode(json.getString("providerType")));
		item.setPictureUrl(json.getString("pictureUrl"));
		item.setCommunityOnly(json.getBoolean("isCommunityOnly"));
		item.setTimeshiftEnable(json.getBoolean("isTimeshiftEnable"));
		// When skipped, commentCount stays 0 and writeLiveInfo later emits 0 for it.
		if (!json.isNull("commentCount")) {
			item.setCommentCount(json.getInt("commentCount"));
		}
		item.setHiddenViewCount(json.getBoolean("isHiddenViewCount"));
		item.setHiddenCommentCount(json.getBoolean("isHiddenCommentCount"));
		item.setHighQuality(json.getBoolean("isHighQuality"));
		if (!json.isNull("channel")) {
			item.setChannel(new AdJsonSerializer().toChannelFull(json.getJSONObject("channel"), false));
		}
		if (!json.isNull("community")) {
			item.setCommunity(new CommunityJsonConverter().parse(json.getJSONObject("community"), false));
		}
		if (!json.isNull("relatedChannel")) {
			item.setRelatedChannel(new AdJsonSerializer().toChannelFull(json.getJSONObject("relatedChannel"), false));
		}
		// Dates are parsed last, so a ParseException comes only after every other field was set on
		// the item, which fromJson then never returns.
		try {
			item.setOpenTime(dateFormat.parse(json.getString("openTime")));
			item.setStartTime(dateFormat.parse(json.getString("startTime")));
			if (!json.isNull("endTime")) {
				item.setEndTime(dateFormat.parse(json.getString("endTime")));
			}
		} catch (ParseException e) {
			throw new ResponseException(e);
		}
	}

	/**
	 * Emits every scalar key unconditionally and adds type=live, which readLiveInfo ignores;
	 * openTime, startTime and providerType must be non-null here, unlike endTime and the nested
	 * objects, which are written only when present.
	 */
	private void writeLiveInfo(LiveInfo item, JSONObject json) {
		try {
			json.put("type", "live");
			json.put("id", item.getId());
			// Title and description pass through escapeForJs only on output; readLiveInfo stores
			// them as received.
			json.put("title", textEscaper.escapeForJs(item.getTitle()));
			json.put("description", textEscaper.escapeForJs(item.getDescription()));
			json.put("thumbnailUrl", item.getThumbnailUrl());
			json.put("viewCount", item.getViewCount());
			json.put("userId", item.getUserId());
			json.put("isOnair", item.isOnAir());
			json.put("isComingSoon", item.isComingSoon());
			json.put("isClosed", item.isClosed());
			json.put("secondsToOpen", item.getSecondsToOpen());
			json.put("providerType", item.getProviderType().getCode());			
			json.put("pictureUrl", item.getPictureUrl());
			json.put("isCommunityOnly", item.isCommunityOnly());
			json.put("isTimeshiftEnable", item.isTimeshiftEnable());
			json.put("commentCount", item.getCommentCount());
			json.put("isHiddenViewCount", item.isHiddenViewCount());
			json.put("isHiddenCommentCount", item.isHiddenCommentCount());
			json.put("isHighQuality", item.isHighQuality());
			json.put("openTime", dateFormat.format(item.getOpenTime()));
			json.put("startTime", dateFormat.format(item.getStartTime()));
			if (item.getEndTime() != null) {
				json.put("endTime", dateFormat.format(item.getEndTime()));
			}
			if (item.getChannel() != null) {
				json.put("channel", new AdJsonSerializer().toJson(item.getChannel()));
			}
			if (item.getCommunity() != null) {
				json.put("community", new CommunityJsonConverter().toJson(item.getCommunity()));
			}
			if (item.getRelatedChannel() != null) {
				json.put("relatedChannel", new AdJsonSerializer().toJson(item.getRelatedChannel()));
			}
		} catch (JSONException e) {
			throw new ResponseException(e);
		}
	}

	public LiveInfo fromJson(JSONObject json) {
		try {
			LiveInfoImpl item = new LiveInfoImpl();
			readLiveInfo(item, json);
			return item;
		} catch (JSONException e) {
			throw new ResponseException(e);
		}
	}

	public JSONObject toJson(LiveInfo item) {
		JSONObject json = new JSONObject();
		writeLiveInfo(item, json);
		return json;
	}

	@Override
	public Object parse(JSONObject json) {
		return fromJson(json);
	}
}
