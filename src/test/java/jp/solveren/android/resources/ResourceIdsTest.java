/*
 * Both tests use reflection over public static fields. check compares each pinned constant with
 * the generated R field of the same name and then with the resource table's type and entry name.
 * everyLayoutInflates loads every R.layout id in a real Activity context.
 */
package jp.solveren.android.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.solveren.android.app.R;

/**
 * The ids written as numbers in TextResourceIds and ImageResourceIds must stay those of the
 * resources of the same name (pinned in res/values/public.xml), and every layout must inflate with
 * the view classes it names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {

    @Test
    public void pinnedIdsMatchTheResourcesOfTheirName() throws Exception {
        check(TextResourceIds.class, R.string.class, "string");
        check(ImageResourceIds.class, R.drawable.class, "drawable");
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (Field f : R.layout.class.getFields()) {
            // The throwaway FrameLayout parent lets root layout params resolve without attaching,
            // and the field name becomes the failure message.
            assertNotNull(f.getName(), LayoutInflater.from(activity).inflate(f.getInt(null), new FrameLayout(activity), false));
        }
    }

    private static void check(Class<?> pinned, Class<?> generated, String type) throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Field f : pinned.getFields()) {
            int id = f.getInt(null);
            // getField throws when the generated class has no field of that name, so a pinned
            // constant with no resource fails here.
            assertEquals(f.getName(), generated.getField(f.getName()).getInt(null), id);
            // For a field named title in TextResourceIds, the id must resolve to "string/title".
            assertEquals(f.getName(), type + "/" + f.getName(), res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
        }
    }
}
