/*
 * A fading overlay that shows either a play or pause status icon or a seek toast for a direction
 * and level. showState shows the icon alone and then calls pauseFading. showSeekLevel adds a
 * multiplier label and shows without pausing. The three child views stay null until
 * applyAdjustments has inflated the layout and bound them.
 */
package jp.solveren.android.boqz.ui.player.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.base.AbstractFadableLayout;

public class VideoPlayerStatusView extends AbstractFadableLayout {

    private ImageView statusImage;
    private TextView descriptionText;
    private View descriptionBackground;

    public VideoPlayerStatusView(Context context) {
        super(context, 1400, 500, 100);
        // Starts at alpha 0, so it is invisible when first laid out.
        setAlpha(0.0f);
    }

    public VideoPlayerStatusView(Context context, AttributeSet attrs) {
        super(context, attrs, 1400, 500, 100);
        setAlpha(0.0f);
    }

    // Picks the seek toast drawable for the given level and direction.
    private int getIconResourceId(SeekLevel level, boolean isReverse) {
        int result;
        // isReverse is the controller's reverse flag, where true means a positive step, and each
        // value has its own set of drawables.
        if (isReverse) {
            switch (level) {
                case LEVEL1:
                    result = R.drawable.toast03;
                    break;
                case LEVEL2:
                    result = R.drawable.toast05;
                    break;
                case LEVEL3:
                    result = R.drawable.toast06;
                    break;
                case LEVEL4:
                    result = R.drawable.toast07;
                    break;
                // NONE and LEVEL_MAX both reach this default, so they share the last reverse
                // drawable.
                default:
                    result = R.drawable.toast08;
                    break;
            }
        } else {
            switch (level) {
                case LEVEL1:
                    result = R.drawable.toast04;
                    break;
                case LEVEL2:
                    result = R.drawable.toast09;
                    break;
                case LEVEL3:
                    result = R.drawable.toast10;
                    break;
                case LEVEL4:
                    result = R.drawable.toast11;
                    break;
                // NONE and LEVEL_MAX likewise share the last forward drawable here.
                default:
                    result = R.drawable.toast12;
                    break;
            }
        }
        return result;
    }

    @Override
    protected void applyAdjustments() {
        inflate(getContext(), R.layout.video_player_state, this);
        statusImage = (ImageView) findViewById(R.id.video_player_state_image);
        descriptionText = (TextView) findViewById(R.id.video_player_state_description);
        descriptionBackground = findViewById(R.id.video_player_state_description_background);
    }

    public void showState(PlayerStatusIcon icon) {
        statusImage.setBackgroundResource(icon.getIconResId());
        show(true);
        // The label left by an earlier seek toast is hidden and cleared, so only the icon shows.
        descriptionBackground.setVisibility(View.GONE);
        descriptionText.setText("");
        pauseFading();
    }

    public void showSeekLevel(SeekLevel level, boolean isReverse) {
        int id = getIconResourceId(level, isReverse);
        statusImage.setBackgroundResource(id);
        // Uses the level's duration in whole seconds: LEVEL3 gives 30000 / 1000 = 30 and the label
        // shows the multiplication sign followed by 30, while NONE would show 0.
        int seconds = level.getDurationMs() / 1000;
        descriptionBackground.setVisibility(View.VISIBLE);
        String text = "\u00d7" + Integer.toString(seconds);
        descriptionText.setText(text);
        show(true);
    }
}
