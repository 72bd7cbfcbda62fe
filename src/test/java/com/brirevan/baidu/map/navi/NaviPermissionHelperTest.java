/*
 * Checks NaviPermissionHelper's consent dialog on a bare activity. The dialog is added to the
 * window's decor view, and its refuse and allow buttons report through a callback that records
 * each answer in order. An allow is stored under "navi_permission" in PreferenceStorage, which
 * later calls read without showing the dialog. Statics are reset by reflection before and after
 * every test, so a stored confirmation or a cached storage instance cannot carry over between
 * tests.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.brirevan.baidu.map.navi.helper.NaviPermissionHelper;
import com.brirevan.ui.widget.button.DoubleFlatButton;
import com.brirevan.ui.widget.permission.cta.CtaPermissionView;
import com.brirevan.utils.storage.PreferenceStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NaviPermissionHelperTest {

    /**
     * Callback answers in call order; tests read them by index to check which answer each step
     * gave.
     */
    private final List<String> answers = new ArrayList<>();
    private final NaviPermissionHelper.PermissionCallback callback = new NaviPermissionHelper.PermissionCallback() {
        @Override
        public void onAllow() {
            answers.add("allow");
        }

        @Override
        public void onRefuse() {
            answers.add("refuse");
        }
    };

    /**
     * Writes a private static field by reflection; the null target is how Field.set addresses a
     * static.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Before
    @After
    public void resetStatics() throws Exception {
        setStatic(NaviPermissionHelper.class, "checkEnabled", true);
        setStatic(PreferenceStorage.class, "instance", null);
    }

    @Test
    public void dialogAsksUntilAllowedThenNoMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The child count before the dialog is shown lets the dialog be found as the next child
        // added.
        int children = decor.getChildCount();

        NaviPermissionHelper.showPermissionDialog(activity, callback);
        CtaPermissionView dialog = (CtaPermissionView) decor.getChildAt(children);
        // The button pair is taken by position, as the dialog's third child.
        DoubleFlatButton buttons = (DoubleFlatButton) dialog.getChildAt(2);

        buttons.getLeftButton().performClick();
        assertEquals("refuse", answers.get(0));
        // A refusal answers "refuse" and leaves the permission pending, so the dialog stays usable
        // for the allow click.
        assertTrue(NaviPermissionHelper.isPermissionPending(activity));

        buttons.getRightArea().performClick();
        assertEquals("allow", answers.get(1));
        // Allowing hides the dialog and stores true under "navi_permission".
        assertEquals(View.GONE, dialog.getVisibility());
        assertTrue(PreferenceStorage.getInstance(activity).getBoolean("navi_permission", false));

        // Once allowed, showing again answers "allow" at once and adds no view: the decor still
        // has exactly one child more than at the start.
        NaviPermissionHelper.showPermissionDialog(activity, callback);
        assertEquals("allow", answers.get(2));
        assertEquals(children + 1, decor.getChildCount());
    }

    @Test
    public void storedConfirmationOutlivesTheProcess() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the stored flag is set, with no dialog shown, so pending must be false from storage
        // alone.
        PreferenceStorage.getInstance(activity).putBoolean("navi_permission", true);

        assertFalse(NaviPermissionHelper.isPermissionPending(activity));
    }
}
