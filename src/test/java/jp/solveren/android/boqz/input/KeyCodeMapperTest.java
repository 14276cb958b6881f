/*
 * Checks KeyCodeMapper, which rewrites raw key codes according to Build.MODEL. For AFTM, gamepad A
 * and B become center and back, and two raw codes become FUNCTION and POWER. For SMARTTVBOX, A and
 * B are swapped. For HB-1000, other raw codes map and the gamepad buttons pass through unchanged,
 * as does any code without a mapping.
 */
package jp.solveren.android.boqz.input;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.KeyEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyCodeMapperTest {

    /**
     * Sets the model before construction, because the mapping is chosen from it when the mapper is
     * built.
     */
    private KeyCodeMapper mapperFor(String model) {
        ShadowBuild.setModel(model);
        return new KeyCodeMapper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void fireTvButtonsAndProfileCodes() {
        KeyCodeMapper mapper = mapperFor("AFTM");
        assertEquals(KeyEvent.KEYCODE_DPAD_CENTER, mapper.mapKeyCode(KeyEvent.KEYCODE_BUTTON_A));
        assertEquals(KeyEvent.KEYCODE_BACK, mapper.mapKeyCode(KeyEvent.KEYCODE_BUTTON_B));
        assertEquals(KeyEvent.KEYCODE_FUNCTION, mapper.mapKeyCode(186));
        assertEquals(KeyEvent.KEYCODE_POWER, mapper.mapKeyCode(214));
        // A code with no mapping, such as DPAD_UP, is returned unchanged.
        assertEquals(KeyEvent.KEYCODE_DPAD_UP, mapper.mapKeyCode(KeyEvent.KEYCODE_DPAD_UP));
    }

    @Test
    public void austbSwapsConfirmAndBack() {
        KeyCodeMapper mapper = mapperFor("SMARTTVBOX");
        assertEquals(KeyEvent.KEYCODE_BACK, mapper.mapKeyCode(KeyEvent.KEYCODE_BUTTON_A));
        assertEquals(KeyEvent.KEYCODE_DPAD_CENTER, mapper.mapKeyCode(KeyEvent.KEYCODE_BUTTON_B));
    }

    @Test
    public void ntthbHasItsOwnProfileCodesAndKeepsButtons() {
        KeyCodeMapper mapper = mapperFor("HB-1000");
        assertEquals(KeyEvent.KEYCODE_FUNCTION, mapper.mapKeyCode(142));
        assertEquals(KeyEvent.KEYCODE_POWER, mapper.mapKeyCode(140));
        // 186, which maps to FUNCTION for AFTM, passes through unchanged here, so each model has
        // its own table.
        assertEquals(186, mapper.mapKeyCode(186));
        assertEquals(KeyEvent.KEYCODE_BUTTON_A, mapper.mapKeyCode(KeyEvent.KEYCODE_BUTTON_A));
    }
}
