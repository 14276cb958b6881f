/*
 * Builds the suggestion row for a live program, replacing the card's description with a formatted
 * view count unless the program hides its count.
 */
package jp.solveren.android.boqz.app.suggestion;

import android.content.Context;

import java.text.NumberFormat;

import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.card.LiveSuggestionCard;

public class LiveSuggestionItem extends LiveSuggestionCard {

    public LiveSuggestionItem(ProgramInfo program, Context context) {
        super(program, context);
    }

    @Override
    public String getDescription() {
        NumberFormat formatter = NumberFormat.getNumberInstance();
        // A hidden count yields an empty string. Otherwise the count is formatted with locale
        // grouping, for example 12345 as "12,345" in an English locale, and placed into the
        // resource template.
        if (!((ProgramInfo) content).isViewCountHidden()) {
            return String.format(context.getResources().getString(R.string.card_live_description_view_count), formatter.format(((ProgramInfo) content).getViewCountInt()));
        } else {
            return "";
        }
    }
}
