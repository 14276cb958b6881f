package jp.solveren.android.boqz.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import jp.solveren.android.app.MainActivity;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.BoqzApplication;
import jp.solveren.android.boqz.ui.webview.BrowserFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import stubs.page.MenuPage;
import stubs.page.ShadowPageWebView;

/** The search form the menu page opens through its search link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoqzApplication.class)
public class SearchFormTest {

    private MainActivity activity;
    private SearchFormView form;

    @Before
    public void openForm() throws Exception {
        // The model is set before the activity is built.
        ShadowBuild.setModel("AFTM");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowPageWebView.settle();
        // The browser fragment is the one placed in R.id.container.
        BrowserFragment browser = (BrowserFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        ShadowPageWebView.page(browser.getWebView()).navigate("boqz://search/menu");
        ShadowPageWebView.settle();
        // The form is the child at index 1 of the browser's root view; the visibility check
        // ensures every test starts with the form open.
        form = (SearchFormView) ((ViewGroup) browser.getView()).getChildAt(1);
        assertEquals(View.VISIBLE, form.getVisibility());
    }

    @Test
    public void searchWordGoesToThePageWithItsReferrer() throws Exception {
        // The word is padded with spaces. The page receives it trimmed as 'train', with 'menu' as
        // the referrer, taken from the link's last path segment.
        form.keywordEdit.setText(" train ");
        form.searchButton.performClick();
        ShadowPageWebView.settle();
        assertTrue(MenuPage.notifications().contains("search('train', 'menu')"));
        // Submitting also hides the form.
        assertEquals(View.GONE, form.getVisibility());
    }

    @Test
    public void backClosesTheFormAndTellsThePage() throws Exception {
        // BACK is sent as a down/up pair through the activity, not to the form directly.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowPageWebView.settle();
        assertEquals(View.GONE, form.getVisibility());
        // Closing by BACK tells the page through returnFromSearchForm().
        assertTrue(MenuPage.notifications().contains("returnFromSearchForm()"));
    }
}
