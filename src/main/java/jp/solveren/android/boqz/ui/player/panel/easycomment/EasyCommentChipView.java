/*
 * One selectable word chip of the easy-comment palette. It holds its word, type, word index and an
 * enabled flag, plus an optional arrow button that mirrors its pressed and enabled look. The
 * palette feeds it D-pad key events through handleKey; a matching key-down plays a sound and
 * reports to the ChipListener according to the chip's type. Enabled and pressed are kept here
 * rather than in View's own state, because isEnabled, setEnabled and setPressed are overridden
 * without calling super.
 */
package jp.solveren.android.boqz.ui.player.panel.easycomment;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.ui.base.AbstractAdjustableLayout;

public class EasyCommentChipView extends AbstractAdjustableLayout {

    private TextView textView;
    private ImageButton arrowView;
    private String word;
    private ChipType type;
    private int index;
    private boolean enabled;
    private ChipListener listener;


    public EasyCommentChipView(Context context) {
        super(context);

        // reset writes into textView, so applyAdjustments must have inflated the layout before
        // this point.
        reset();
    }

    public EasyCommentChipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        reset();
    }

    /**
     * Disabled chips stay silent, while enabled ones play the OK sound even when no listener is
     * set. BENCH chips fall into the default branch and do nothing.
     */
    private void onChipTapped(int hotKeyCode) {
        if (!isEnabled()) {
            return;
        }
        SoundManager.getInstance().play(SoundEffect.SE_OK);

        if (listener == null) {
            return;
        }
        switch (getType()) {
            case NORMAL:
                listener.onChipSelected(getIndex(), hotKeyCode);
                break;
            case CHANGE_COMMENT_PALETTE_BUTTON:
                listener.onChangePaletteRequested();
                break;
            default: // do nothing
        }
    }

    @Override
    protected void applyAdjustments() {
        inflate(getContext(), R.layout.easy_comment_chip, this);

        textView = (TextView) findViewById(R.id.easy_comment_chip_text);
    }

    public boolean handleKey(KeyEvent event, int hotKeyCode) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == hotKeyCode) {
            // The tap is reported first, so the listener may replace this chip's word or disable
            // it. setPressed then sees the updated enabled flag and skips the press on a chip that
            // is now disabled.
            onChipTapped(hotKeyCode);
            setPressed(true);
            return true;
        }
        return false;
    }

    /**
     * Index -1 marks a chip that holds no word from the current list.
     */
    public void reset() {
        setWord("");
        setType(ChipType.NORMAL);
        setIndex(-1);
        setEnabled(false);
    }

    public int getIndex() {
        return index;
    }

    public ChipType getType() {
        return type;
    }

    public String getWord() {
        return word;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setArrowView(ImageButton arrowView) {
        this.arrowView = arrowView;
    }

    /**
     * INVISIBLE keeps the chip's layout space, so the other chips do not move. A disabled chip is
     * also unpressed and has its arrow dimmed to 0.3 alpha.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
            setPressed(false);
        }
        if (arrowView != null) {
            float alpha = enabled ? 1.0f : 0.3f;
            arrowView.setAlpha(alpha);
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setListener(ChipListener listener) {
        this.listener = listener;
    }

    /**
     * A press is ignored on a disabled chip, but a release always goes through, so a stale pressed
     * look can still be cleared.
     */
    @Override
    public void setPressed(boolean pressed) {
        if (pressed && !isEnabled()) {
            return;
        }

        textView.setPressed(pressed);
        if (arrowView != null) {
            arrowView.setPressed(pressed);
        }
    }

    public void setType(ChipType type) {
        this.type = type;

        textView.setTextColor(getResources().getColorStateList(type.getColorResId()));
    }

    public void setWord(String word) {
        this.word = word;

        textView.setText(word);
    }

    public void setWordOffset(Point offset) {
        textView.setX(offset.x);
        textView.setY(offset.y);
    }
}
