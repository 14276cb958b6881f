/*
 * Converts joystick motion into discrete d-pad press and release callbacks. handleMotionEvent
 * passes each historical sample, oldest first, and then the current one through handleAxisMotion,
 * which compares the hat or stick axes against THRESHOLD. A press fires only if the stick was
 * centered on the previous sample, so holding a direction gives one press. While any key is held,
 * RepeatTimer ticks arrive through RepeatTimerListener and re-send onKeyPressed for every held
 * key.
 */
package jp.solveren.android.boqz.input;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.HashSet;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.ui.cursor.RepeatTimer;

public class GamepadKeyHandler {
    static final String TAG = GamepadKeyHandler.class.getSimpleName();
    // Axis value beyond which a direction counts as pressed
    private static final float THRESHOLD = 0.9f;
    /**
     * Passed to the RepeatTimer whose ticks re-send held keys.
     */
    private static final int REPEAT_INTERVAL_IN_MS = 333;

    private KeyEventListener listener;

    /**
     * True when both axes were inside THRESHOLD on the last sample; a new press is allowed only
     * while it is true.
     */
    private boolean centered = true;
    private HashSet<Integer> pressedKeys = new HashSet<>();
    private RepeatTimer repeatTimer;

    public GamepadKeyHandler() {
        centered = true;
        repeatTimer = new RepeatTimer(REPEAT_INTERVAL_IN_MS);
        repeatTimer.setListener(new RepeatTimerListener(this));
    }

    private void handleAxisMotion(MotionEvent motionEvent, int historyPos) {
        final float hatX = getHatX(motionEvent, historyPos);
        final float hatY = getHatY(motionEvent, historyPos);

        Logger.info(TAG, "y" + hatY + " x" + hatX);

        dispatchKey(KeyEvent.KEYCODE_DPAD_LEFT, hatX <= -THRESHOLD);
        dispatchKey(KeyEvent.KEYCODE_DPAD_RIGHT, hatX >= THRESHOLD);
        dispatchKey(KeyEvent.KEYCODE_DPAD_UP, hatY <= -THRESHOLD);
        dispatchKey(KeyEvent.KEYCODE_DPAD_DOWN, hatY >= THRESHOLD);

        // This is updated only after all four dispatches, so a diagonal push from center presses
        // two keys in one sample. Example: if x goes 0, -1, 1 over three samples, LEFT is pressed
        // and then released, but RIGHT is never pressed because the stick did not pass through
        // center.
        centered = Math.abs(hatX) < THRESHOLD && Math.abs(hatY) < THRESHOLD;
    }

    private void dispatchKey(final int keyCode, final boolean shouldPress) {
        if (shouldPress) {
            if (centered) {
                Logger.info(TAG, "Pressed key code: " + keyCode);
                pressKey(keyCode);
            }
        } else {
            releaseKey(keyCode);
        }
    }

    private void pressKey(final int keyCode) {
        if (listener != null) {
            listener.onKeyPressed(keyCode);
        }
        pressedKeys.add(keyCode);
        // The timer starts only when the first key is added; releaseKey stops it once the set is
        // empty.
        if (pressedKeys.size() == 1) {
            repeatTimer.start();
        }
    }

    private void releaseKey(final int keyCode) {
        if (pressedKeys.contains(keyCode)) {
            if (listener != null) {
                listener.onKeyReleased(keyCode);
            }
            pressedKeys.remove(keyCode);
            if (pressedKeys.isEmpty()) {
                repeatTimer.stop();
            }
        }
    }

    private float getHatX(MotionEvent event, int historyPos) {
        float hatX = getAxisValue(event, MotionEvent.AXIS_HAT_X, historyPos);
        // A zero hat value, from a missing hat axis or one inside its flat zone, falls back to the
        // analog stick axis.
        if (hatX == 0.0f) {
            hatX = getAxisValue(event, MotionEvent.AXIS_X, historyPos);
        }
        return hatX;
    }

    private float getHatY(MotionEvent event, int historyPos) {
        float hatY = getAxisValue(event, MotionEvent.AXIS_HAT_Y, historyPos);
        if (hatY == 0.0f) {
            hatY = getAxisValue(event, MotionEvent.AXIS_Y, historyPos);
        }
        return hatY;
    }

    /**
     * Returns 0 when the device has no range for the axis or when the value lies within the
     * range's flat dead zone; a historyPos of -1 reads the current value instead of a historical
     * one.
     */
    private float getAxisValue(MotionEvent event, int axis, int historyPos) {
        InputDevice.MotionRange range = event.getDevice().getMotionRange(axis, event.getSource());
        if (range != null) {
            final float value =
                    historyPos < 0 ? event.getAxisValue(axis) : event.getHistoricalAxisValue(axis, historyPos);
            final float threshold = range.getFlat();
            if (Math.abs(value) > threshold) {
                return value;
            }
        }
        return 0.0f;
    }

    final void repeatPressedKeys() {
        if (listener != null) {
            for (final int keyCode : pressedKeys) {
                Logger.info(TAG, "Key Repeat (keyCode: " + String.valueOf(keyCode) + ")");
                listener.onKeyPressed(keyCode);
            }
        }
    }

    /**
     * Clears held keys without calling onKeyReleased for them.
     */
    public void reset() {
        centered = true;
        pressedKeys.clear();
        repeatTimer.stop();
    }

    public void setKeyListener(KeyEventListener listener) {
        this.listener = listener;
    }

    public boolean handleMotionEvent(MotionEvent motionEvent) {
        // Only joystick move events are consumed; returning false leaves every other event to the
        // caller.
        if (motionEvent.getSource() != InputDevice.SOURCE_JOYSTICK
            || motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
            return false;
        }

        int historySize = motionEvent.getHistorySize();
        for (int i = 0; i < historySize; i++) {
            handleAxisMotion(motionEvent, i);
        }
        handleAxisMotion(motionEvent, -1);
        return true;
    }
}
