/*
 * Wraps the loading layout so a frame animation and an optional caption image are shown together.
 * initView inflates the layout into this view, installs the animation as the spinner's background
 * and starts it; show and hide pair each visibility change with starting or stopping that
 * animation.
 */
package jp.solveren.android.boqz.ui.loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.solveren.android.app.R;

public class LoadingView extends LinearLayout {

    private AnimationDrawable animation;

    private ImageView textImage;

    public LoadingView(Context context) {
        super(context);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.loading, this);

        ImageView loadingImage = (ImageView) findViewById(R.id.loading_image);
        loadingImage.setBackgroundResource(R.drawable.player_loading_animation);
        // The drawable is read back after setBackgroundResource because the instance built from
        // the resource is the one that show and hide must start and stop.
        animation = (AnimationDrawable) loadingImage.getBackground();
        animation.start();

        textImage = (ImageView) findViewById(R.id.loading_image_text);
    }

    public void hideText() {
        textImage.setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
        animation.start();
    }

    public void hide() {
        setVisibility(GONE);
        animation.stop();
    }

    public void setText(int resId) {
        textImage.setImageResource(resId);
    }
}
