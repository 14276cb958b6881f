/*
 * Allegation panel for live content. The constructor sets the live title and message, and both
 * formatters insert the raw content id into live-specific format strings.
 */
package jp.solveren.android.boqz.ui.player.panel.allegation;

import android.content.Context;

import jp.solveren.android.app.R;

public class LiveAllegationView extends AbstractAllegationView {

    public LiveAllegationView(Context context) {
        super(context);

        String title = getContext().getString(R.string.live_allegation_panel_title);
        String message = getContext().getString(R.string.live_allegation_panel_message);
        setTitle(title);
        setMessage(message);
    }

    @Override
    protected String formatContentId(String contentId) {
        // String.format receives the id as its only argument, so the resource format needs exactly
        // one string placeholder.
        return String.format(getContext().getString(R.string.live_allegation_panel_content_id_format), contentId);
    }

    @Override
    protected String formatContentUrl(String contentId) {
        return String.format(getContext().getString(R.string.live_allegation_url_format), contentId);
    }
}
