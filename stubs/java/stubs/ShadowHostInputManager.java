// Stand-in (not part of the app): the device's input manager. An event the app injects
// (Instrumentation.sendKeySync: the gamepad's held directions, DEL as BACK) goes to the window with input
// focus through its input stages, as the system sends it; Robolectric drops it.
package stubs;

import android.hardware.input.InputManagerGlobal;
import android.view.InputEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowInstrumentation;

@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false, minSdk = 34)
public class ShadowHostInputManager extends ShadowInputManagerGlobal {

    /** The event goes, on the main thread, to the last added window that has focus; the caller waits. */
    @Implementation
    protected boolean injectInputEvent(InputEvent event, int mode) {
        ShadowInstrumentation.runOnMainSyncNoIdle(() -> {
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            for (int i = windows.size() - 1; i >= 0; i--) {
                if (windows.get(i).hasWindowFocus()) {
                    windows.get(i).getViewRootImpl().dispatchInputEvent(event);
                    return;
                }
            }
        });
        return true;
    }
}
