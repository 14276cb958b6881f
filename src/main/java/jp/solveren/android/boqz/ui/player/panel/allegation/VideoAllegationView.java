/*
 * Allegation panel for video content, with a video title, message and id format; its URL is built
 * only from the trailing digits of the content id.
 */
package jp.solveren.android.boqz.ui.player.panel.allegation;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.solveren.android.app.R;

public class VideoAllegationView extends AbstractAllegationView {

    public VideoAllegationView(Context context) {
        super(context);

        String title = getContext().getString(R.string.video_allegation_panel_title);
        String message = getContext().getString(R.string.video_allegation_panel_message);
        setTitle(title);
        setMessage(message);
    }

    @Override
    protected String formatContentId(String contentId) {
        return String.format(getContext().getString(R.string.video_allegation_panel_content_id_format), contentId);
    }

    @Override
    protected String formatContentUrl(String contentId) {
        // Only the run of digits at the end of the id reaches the URL format. For "ab123" the id
        // becomes "123", while "12ab" has no trailing digits, so the method returns an empty
        // string, which is still passed on for QR encoding.
        String contentUrl = "";

        Pattern pattern = Pattern.compile("[0-9]+$");
        Matcher matcher = pattern.matcher(contentId);
        if (matcher.find()) {
            String id = matcher.group(0);
            contentUrl = String.format(getContext().getString(R.string.video_allegation_url_format), id);
        }

        return contentUrl;
    }
}
