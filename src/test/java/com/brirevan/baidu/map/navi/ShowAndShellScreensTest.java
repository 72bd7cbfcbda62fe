/*
 * Smoke-tests two screens under Robolectric: each goes through the full setup of create, start and
 * resume, and its first visible text is compared with a string resource. NavigationShowActivity
 * must also have its presenter once setup returns. It is then driven through pause, stop and
 * destroy so it leaves nothing registered for later tests.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brirevan.baidu.map.navi.ui.NavigationShowActivity;
import com.brirevan.baidu.map.navi.ui.ShellUIA;
import com.brirevan.baidu.navimap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShowAndShellScreensTest {

    @Test
    public void navigationShowOpensWithItsLayout() {
        ActivityController<NavigationShowActivity> controller = Robolectric.buildActivity(NavigationShowActivity.class).setup();
        try {
            ViewGroup content = controller.get().findViewById(android.R.id.content);
            // The layout root is the content view's first child, and the root's own first child
            // must be the title TextView; reordering the layout breaks this cast.
            TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
            assertEquals(controller.get().getString(R.string.navigation_name), title.getText().toString());
            assertTrue(controller.get().getPresenter() != null);
        } finally {
            // unregisters the screen from EventBus
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void shellOpensWithItsFlipper() {
        ShellUIA shell = Robolectric.buildActivity(ShellUIA.class).setup().get();
        ViewFlipper flipper = shell.findViewById(R.id.main_vf);
        // Until the flipper is flipped, its current view is its first page, which must be a
        // TextView holding the app name.
        TextView page = (TextView) flipper.getCurrentView();
        assertEquals(shell.getString(R.string.app_name), page.getText().toString());
    }
}
