/*
 * Builds the suggestion row for a video thread, replacing the card's description with a
 * locale-formatted number from the thread.
 */
package jp.solveren.android.boqz.app.suggestion;

import android.content.Context;

import java.text.NumberFormat;

import jp.ixvito.client.sdk.core.video.detail.ThreadData;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.card.VideoSuggestionCard;

public class VideoSuggestionItem extends VideoSuggestionCard {

    public VideoSuggestionItem(ThreadData thread, Context context) {
        super(thread, context);
    }

    @Override
    public String getDescription() {
        NumberFormat formatter = NumberFormat.getNumberInstance();
        // The number comes from getStartTime, is formatted with locale grouping, and is inserted
        // into the view-count string resource.
        return String.format(context.getResources().getString(R.string.card_video_description_view_count), formatter.format(((ThreadData) content).getStartTime()));
    }
}
