/*
 * Base for the player's summary panel: a fading layout that inflates the summary layout and
 * exposes protected setters for title, view count and community name, while subclasses bind an
 * item and choose the count icon.
 */
package jp.solveren.android.boqz.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.text.TextFormatter;
import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.ui.base.AbstractFadableLayout;

public abstract class AbstractSummaryView extends AbstractFadableLayout {

    /**
     * Shared instance, used only to format the view count.
     */
    private TextFormatter viewCountFormatter = TextFormatter.getInstance();
    /**
     * Protected so subclasses can place their thumbnail view inside it.
     */
    protected FrameLayout thumbnailContainer;
    private ImageView viewCountImage;
    private TextView titleText;
    private TextView viewCountText;
    private TextView communityNameText;

    public AbstractSummaryView(Context context) {
        super(context, 2000, 500, 0);
    }

    public AbstractSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs, 2000, 500, 0);
    }

    @Override
    protected void applyAdjustments() {
        // All setters use the views looked up here, so they must not be called before
        // applyAdjustments has run.
        inflate(getContext(), R.layout.player_summary, this);
        titleText = (TextView) findViewById(R.id.summary_text_title);
        viewCountImage = (ImageView) findViewById(R.id.summary_image_view_count);
        viewCountImage.setImageResource(getViewCountImageResourceId());
        viewCountText = (TextView) findViewById(R.id.summary_text_view_count);
        communityNameText = (TextView) findViewById(R.id.summary_text_community_name);
        thumbnailContainer = (FrameLayout) findViewById(R.id.summary_thumbnail_container);
    }

    protected abstract void setItem(PlayListItem item);

    protected abstract int getViewCountImageResourceId();

    protected void setTitle(String title) {

        titleText.setText(title);
    }

    /**
     * INVISIBLE rather than GONE, so the hidden icon and count still take their space and nearby
     * views do not shift.
     */
    protected void hideCounts() {

        viewCountImage.setVisibility(ViewGroup.INVISIBLE);
        viewCountText.setVisibility(ViewGroup.INVISIBLE);
    }

    /**
     * Undoes hideCounts by making both views visible again before writing the formatted number.
     */
    protected void setViewCount(long viewCount) {

        viewCountImage.setVisibility(ViewGroup.VISIBLE);
        viewCountText.setVisibility(ViewGroup.VISIBLE);
        viewCountText.setText(viewCountFormatter.formatNumber(viewCount));
    }

    protected void setCommunityName(String name) {

        communityNameText.setText(name);
    }
}
