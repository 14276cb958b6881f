/*
 * Live-program card that builds its description from string resources and locale-aware number
 * formatting and reports ContentType.Live.
 */
package jp.solveren.android.boqz.app.card;

import android.content.Context;

import java.text.NumberFormat;

import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.playback.ContentType;

public class LiveSuggestionCard extends BaseDescription {
    protected final Context context;

    public LiveSuggestionCard(ProgramInfo content, Context context) {
        super(content);
        this.context = context;
    }

    /**
     * Each part is added only when the program does not hide it, so the result may be empty, a
     * single part, or both parts joined with no separator. Example: with neither part hidden and
     * values 1234 and 56 in an English locale, the templates receive 1,234 and 56.
     */
    @Override
    public String getDescription() {
        String description = "";
        NumberFormat formatter = NumberFormat.getNumberInstance();

        if (!((ProgramInfo) content).isViewCountHidden()) {
            String template = context.getResources().getString(R.string.card_live_description_view_count);
            description = String.format(template, formatter.format(((ProgramInfo) content).getStartTime()));
        }
        // The hidden flag is a boxed Boolean, so a null value throws when it is unboxed here.
        if (!((ProgramInfo) content).isCommentCountHidden().booleanValue()) {
            String template = context.getResources().getString(R.string.card_description_comment_count);
            description += String.format(template, formatter.format(((ProgramInfo) content).getExpireTime()));
        }

        return description;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.Live;
    }
}
