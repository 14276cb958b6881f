/*
 * Notice that invites the user to register, with a 5000 ms display time, rendering an HTML string
 * resource in the normal or the small text view. Its focused action button routes keys to
 * handleKey. Navigation and media keys close the notice without consuming the event, while center
 * and Enter play a sound, close it and call the listener.
 */
package jp.solveren.android.boqz.ui.player.notify;

import android.content.Context;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

public class RegisterIntroductionNotifyView extends AbstractNotifyView {

    private static final String TAG = RegisterIntroductionNotifyView.class.getSimpleName();
    /**
     * These fields have no initializers, so values bound during super(...) survive; an initializer
     * would run after super returns and overwrite them.
     */
    private TextView introductionText;
    private TextView smallIntroductionText;
    private ImageButton actionButton;
    private OnIntroductionClickListener listener;


    public RegisterIntroductionNotifyView(Context context, int stringId) {
        this(context, stringId, NotifyStyle.NORMAL);
    }

    public RegisterIntroductionNotifyView(Context context, int stringId, NotifyStyle style) {
        super(context, 5000);
        // The text views are read right after super(...), so they must already be bound by then; a
        // null style throws here.
        switch (style) {
            case SMALL:
                introductionText.setVisibility(View.GONE);
                smallIntroductionText.setVisibility(View.VISIBLE);
                smallIntroductionText.setText(Html.fromHtml(getResources().getString(stringId)));
                break;
            case NORMAL:
            default:
                introductionText.setVisibility(View.VISIBLE);
                introductionText.setText(Html.fromHtml(getResources().getString(stringId)));
                smallIntroductionText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returning false lets navigation and media keys pass on to other handlers after the close has
     * started.
     */
    final boolean handleKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_FUNCTION
                || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS
                || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
            close();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER) {
            // The notice starts closing before the listener runs, and returning true consumes the
            // key.
            SoundManager.getInstance().play(SoundEffect.SE_TIPS);
            close();
            if (listener != null) {
                Logger.info(TAG, "onClick");
                listener.onClick();
            }
            return true;
        }
        // Any other key leaves the notice open and the event unconsumed.
        return false;
    }

    @Override
    protected void applyAdjustments() {
        inflate(getContext(), R.layout.notify_register_leading, this);
        introductionText = (TextView) findViewById(R.id.notify_register_introduction_text_view);
        smallIntroductionText = (TextView) findViewById(R.id.notify_register_introduction_small_text_view);
        actionButton = (ImageButton) findViewById(R.id.notify_register_introduction_button);
        actionButton.setOnKeyListener(new IntroductionKeyListener(this));
        // Focus on the button is what routes key events through IntroductionKeyListener.
        actionButton.requestFocus();
    }

    public void setListener(OnIntroductionClickListener listener) {
        this.listener = listener;
    }
}
