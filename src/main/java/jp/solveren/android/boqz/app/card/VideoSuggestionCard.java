/*
 * Video card that replaces the base id with the site id when one is present, always shows both
 * counts, and reports ContentType.Video.
 */
package jp.solveren.android.boqz.app.card;

import android.content.Context;

import java.text.NumberFormat;

import jp.ixvito.client.sdk.core.video.detail.ThreadData;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.playback.ContentType;

public class VideoSuggestionCard extends BaseDescription {
    protected final Context context;

    public VideoSuggestionCard(ThreadData content, Context context) {
        super(content);
        this.context = context;
    }

    /**
     * Prefers the site id's Long value rendered as decimal text; when getSiteId is null it falls
     * back to the same user value the base class uses. Example: a site id holding 42L yields "42".
     */
    @Override
    public String getId() {
        String id;

        if (((ThreadData) content).getSiteId() != null) {
            id = ((Long) ((ThreadData) content).getSiteId().getValue()).toString();
        } else {
            id = (String) ((ThreadData) content).getUser().getValue();
        }
        return id;
    }

    /**
     * Unlike the live card, neither part can be hidden: both formatted values are always inserted,
     * and the two filled templates are joined with nothing between them.
     */
    @Override
    public String getDescription() {
        NumberFormat formatter = NumberFormat.getNumberInstance();

        String viewCountTemplate = context.getResources().getString(R.string.card_video_description_view_count);
        String commentCountTemplate = context.getResources().getString(R.string.card_description_comment_count);
        String viewCountStr = formatter.format(((ThreadData) content).getStartTime());
        String commentCountStr = formatter.format(((ThreadData) content).getExpireTime());

        return String.format(viewCountTemplate, viewCountStr) + String.format(commentCountTemplate, commentCountStr);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.Video;
    }
}
