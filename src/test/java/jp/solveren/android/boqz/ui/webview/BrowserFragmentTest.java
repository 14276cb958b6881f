/*
 * Checks isGoronicoPage on outer HTML that spans several lines: the ng-app="goronico" attribute
 * counts on the html element but not on body.
 */
package jp.solveren.android.boqz.ui.webview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BrowserFragmentTest {

    @Test
    public void appPageIsDetectedInMultiLineOuterHtml() {
        // The fragment is never attached; the check works on the string alone.
        BrowserFragment fragment = new BrowserFragment();
        assertTrue(fragment.isGoronicoPage("<html lang=\"ja\" ng-app=\"goronico\">\n<head></head>\n<body></body></html>"));
        assertFalse(fragment.isGoronicoPage("<html lang=\"ja\">\n<head></head>\n<body ng-app=\"goronico\"></body></html>"));
    }
}
