/*
 * Drives the operator comment overlay on the player. showAtPosition and hide post
 * ShowCommentRunnable and HideCommentRunnable to a Handler. The show runnable sets shown once a
 * comment is due. show, called back after the comment page loads, slides the view in and clears
 * shown. The fields are package-visible so those runnables can read and update them.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import jp.a.a.a.a.e.command.CommentSlot;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.ui.widget.PlayerView;

/**
 * 生放送コメントを表示する
 */
public class LiveOperatorCommentPresenter implements OperatorCommentListener {

    final Activity activity;
    final PlayerView playerView;
    final BoqzLiveOperatorCommentView commentView;
    final CommentSlot commentState;

    /**
     * Created without a looper argument, so the runnables run on the looper of the thread that
     * built this presenter.
     */
    private Handler handler = new Handler();

    float scale = 1.0f;

    /**
     * 現在の運営コメント状況。
     */
    boolean shown = false;

    public LiveOperatorCommentPresenter(Activity activity, PlayerView playerView, BoqzLiveOperatorCommentView commentView, CommentSlot commentState) {
        org.apache.commons.lang.Validate.notNull(activity);
        org.apache.commons.lang.Validate.notNull(playerView);
        org.apache.commons.lang.Validate.notNull(commentView);
        org.apache.commons.lang.Validate.notNull(commentState);

        this.activity = activity;
        this.playerView = playerView;
        this.commentView = commentView;
        this.commentState = commentState;
        DeviceConfig config = new DeviceConfig(activity);
        if(config.isTvDevice()) {
            // On TV devices the scale is densityDpi/160; for example, 320 dpi gives 2.0. Elsewhere
            // it stays 1.0.
            this.scale = activity.getResources().getDisplayMetrics().densityDpi / 160f;
        }

        // 必要な部品の設定
        this.commentView.setOperatorCommentContainer(this.commentState);
        this.commentView.setListener(this);

        shown = false;
    }

    @Override
    public void show() {
        // Animates once per show request: ShowCommentRunnable sets shown and this method clears
        // it, so later page loads do not replay the slide-in.
        if (shown) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.overwrap_slide_in_down);
            anim.setDuration(1000);
            commentView.setVisibility(View.VISIBLE);
            commentView.startAnimation(anim);
            shown = false;
        }
    }

    public void showAtPosition(int position) {
        handler.post(new ShowCommentRunnable(this, position));
    }

    public void hide() {
        handler.post(new HideCommentRunnable(this));
    }
}
