/*
 * Parses a program with the base parser and replaces its thumbnail URL with pictureUrl when that
 * field is present and not null.
 */
package jp.solveren.android.boqz.api.program.picture;

import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.almenex.live.sdk.core.chat.program.ProgramModel;
import jp.almenex.live.sdk.core.chat.program.ProgramParser;
import jp.solveren.error.ResponseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * pictureUrl 付き番組パーサー
 */
public class PictureItemParser extends ProgramParser {
    @Override
    public ProgramInfo parseProgram(JSONObject json) {
        // Assumes the base parser returns a ProgramModel; otherwise the cast throws
        // ClassCastException.
        ProgramModel model = (ProgramModel) super.parseProgram(json);
        if (!json.isNull("pictureUrl")) {
            String pictureUrl;
            try {
                pictureUrl = json.getString("pictureUrl");
            } catch (JSONException e) {
                throw new ResponseException(e);
            }
            model.setThumbnailUrl(pictureUrl);
        }
        return model;
    }

    @Override
    public Object parse(JSONObject input) {
        // Routes the generic parse entry through parseProgram so both paths apply the pictureUrl
        // override.
        return parseProgram(input);
    }
}
