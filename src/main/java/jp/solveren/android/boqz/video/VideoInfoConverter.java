/*
 * Converts between org.json objects and VideoInfo in the same way as LiveInfoConverter: fromJson
 * fills a new VideoInfoImpl via readVideoInfo, and toJson writes the same keys plus type=video.
 * The thread object is handed to VideoRefJsonConverter, and JSON and date parse failures come out
 * as ResponseException.
 */
package jp.solveren.android.boqz.video;

import android.graphics.Point;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import jp.solveren.android.boqz.video2.VideoRefJsonConverter;
import jp.solveren.android.boqz.text.TextFormatter;
import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfoConverter implements JsonConverter {

	private final TextFormatter textEscaper;
	/**
	 * Same zone-suffixed pattern as LiveInfoConverter, so both item types share one timestamp
	 * layout.
	 */
	private final SimpleDateFormat dateFormat;
	
	public VideoInfoConverter() {
		textEscaper = TextFormatter.getInstance();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.JAPAN);
	}

	/**
	 * Every key except originalResolution is required; unlike the live converter, viewCount has no
	 * null check here, so a JSON null makes getInt throw.
	 */
	private void readVideoInfo(VideoInfoImpl item, JSONObject json) throws JSONException {
		item.setId(json.getString("id"));
		item.setTitle(json.getString("title"));
		item.setDescription(json.getString("description"));
		item.setThumbnailUrl(json.getString("thumbnailUrl"));
		item.setViewCount(json.getInt("viewCount"));
		item.setDeleted(json.getBoolean("isDeleted"));
		item.setLengthInSeconds(json.getLong("lengthInSeconds"));
		item.setThumbnailLargeUrl(json.getString("thumbnailLargeUrl"));
		item.setMyListCount(json.getInt("myListCount"));
		item.setRecommendTag(json.getString("recommendTag"));
		item.setThread(new VideoRefJsonConverter().parseVideoRef(json.getJSONObject("thread")));
		if (!json.isNull("originalResolution")) {
			JSONObject originalResolution = json.getJSONObject("originalResolution");
			// Resolution is set only when both dimensions exist, e.g. width 1280 and height 720
			// give Point(1280, 720); an empty object leaves it null.
			if (originalResolution.has("width") && originalResolution.has("height")) {
				int width = originalResolution.getInt("width");
				int height = originalResolution.getInt("height");
				item.setResolution(new Point(width, height));
			}
		}
		try {
			item.setFirstRetrieve(dateFormat.parse(json.getString("firstRetrieve")));
			item.setUploadTime(dateFormat.parse(json.getString("uploadTime")));
		} catch (ParseException e) {
			throw new ResponseException(e);
		}
	}

	private void writeVideoInfo(VideoInfo item, JSONObject json) {
		try {
			json.put("type", "video");
			json.put("id", item.getId());
			// As with live items, escapeForJs is applied only on output.
			json.put("title", textEscaper.escapeForJs(item.getTitle()));
			json.put("description", textEscaper.escapeForJs(item.getDescription()));
			json.put("thumbnailUrl", item.getThumbnailUrl());
			json.put("viewCount", item.getViewCount());
			json.put("isDeleted", item.isDeleted());
			json.put("lengthInSeconds", item.getLengthInSeconds());
			json.put("thumbnailLargeUrl", item.getThumbnailLargeUrl());
			json.put("myListCount", item.getMyListCount());
			json.put("recommendTag", item.getRecommendTag());
			// originalResolution is always written, as an empty object when resolution is null,
			// which readVideoInfo reads back as null because width and height are missing.
			JSONObject resolution = new JSONObject();
			json.put("originalResolution", resolution);
			if (item.getResolution() != null) {
				resolution.put("width", item.getResolution().x);
				resolution.put("height", item.getResolution().y);
			}
			// firstRetrieve and uploadTime are formatted without a null check, so both must be set
			// before toJson.
			json.put("firstRetrieve", dateFormat.format(item.getFirstRetrieve()));
			json.put("uploadTime", dateFormat.format(item.getUploadTime()));
			json.put("thread", new VideoRefJsonConverter().toJson(item.getThread()));
		} catch (JSONException e) {
			throw new ResponseException(e);
		}
	}

	public VideoInfo fromJson(JSONObject json) {
		try {
			VideoInfoImpl item = new VideoInfoImpl();
			readVideoInfo(item, json);
			return item;
		} catch (JSONException e) {
			throw new ResponseException(e);
		}
	}

	public JSONObject toJson(VideoInfo item) {
		JSONObject json = new JSONObject();
		writeVideoInfo(item, json);
		return json;
	}

	@Override
	public Object parse(JSONObject json) {
		return fromJson(json);
	}
}
