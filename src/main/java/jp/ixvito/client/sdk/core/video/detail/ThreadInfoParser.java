/*
 * Builds a ThreadInfo from a thread JSON object, handing the nested permissionType object to a
 * PermissionTypeParser and the updateTime string to DateParser; parse is the generic JsonConverter
 * entry point.
 */
package jp.ixvito.client.sdk.core.video.detail;

import jp.a.a.a.login.BaseParser;
import jp.talrolor.client.lib.common.util.DateParser;
import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.apache.commons.lang.Validate;
import org.b.a.identity.impl.LongValue;
import org.b.a.identity.impl.StringValue;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreadInfoParser extends BaseParser implements JsonConverter {

	/**
	 * One permission parser is created per ThreadInfoParser and reused on every call.
	 */
	private final PermissionTypeParser permissionParser = new PermissionTypeParser();

	public PermissionInfo parseThreadInfo(final JSONObject json) {
		Validate.notNull(json);

		// All thirteen keys are required; the first missing or mistyped one throws JSONException,
		// which becomes a ResponseException, and the partly filled ThreadInfo is discarded.
		try {
			final ThreadInfo info = new ThreadInfo(LongValue.of(json.getLong("id")));
			info.setVideoId(StringValue.of(json.getString("videoId")));
			info.setPermissionType(permissionParser.parsePermissionType(json.getJSONObject("permissionType")));
			info.setCommentCount(json.getLong("commentCount"));
			info.setTitle(json.getString("title"));
			info.setSummary(json.getString("summary"));
			info.setMessageServerUrl(json.getString("messageServerUrl"));
			info.setServerId(LongValue.of(json.getLong("serverId")));
			info.setHasOwnerThread(json.getBoolean("hasOwnerThread"));
			info.setGroupType(json.getString("groupType"));
			info.setThreadType(json.getString("threadType"));
			info.setDeleted(json.getBoolean("isDeleted"));
			// The updateTime string is stored as the visibility timestamp.
			info.setVisibility(DateParser.parseDate(json.getString("updateTime")));
			return info;
		} catch (final JSONException e) {
			throw new ResponseException(e);
		}
	}

	@Override
	public Object parse(final JSONObject json) {
		return parseThreadInfo(json);
	}
}
