/*
 * Opens RouteDetailsActivity with NaviNodeBean items built from instruction strings and a travel
 * type, then inspects its recycler rows. Row 0 is a header showing the tip from the static
 * tipsTitle and tipsSubTitle; rows 1 onward are the nodes in order, each with either a start/end
 * marker or a turn icon. EventBus posts drive the screen afterwards: a MarkerInfo replaces the
 * header tip, and a GuideTip finishes the screen once the main looper has run.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevan.baidu.map.navi.bean.NaviNodeBean;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.model.GuideTip;
import com.brirevan.baidu.map.navi.model.MarkerInfo;
import com.brirevan.baidu.map.navi.ui.RouteDetailsActivity;
import com.brirevan.baidu.navimap.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Route details: the node list under the current guidance tip, closed when guidance ends. */
@RunWith(RobolectricTestRunner.class)
public class RouteDetailsTest extends StartScreensTestBase {

    /**
     * Every node gets the same turn type, so one argument decides the icon source for biking; with
     * null the icons can only come from the instruction text.
     */
    private RouteDetailsActivity open(int type, String turnType, String... instructions) {
        ArrayList<NaviNodeBean> nodes = new ArrayList<>();
        for (String instruction : instructions) {
            NaviNodeBean node = new NaviNodeBean();
            node.setInstructions(instruction);
            node.setTurnType(turnType);
            nodes.add(node);
        }
        return launch(RouteDetailsActivity.class, new Intent(app, RouteDetailsActivity.class)
                .putExtra("nodeList", nodes).putExtra("type", type)).get();
    }

    private static View row(RouteDetailsActivity details, int position) {
        return row(details.findViewById(R.id.recycler), position);
    }

    /**
     * Returns the resource the image's background was inflated from, or 0 when the image is not
     * visible, so a hidden start/end marker reads as 0.
     */
    private static int background(View row, int id) {
        ImageView image = row.findViewById(id);
        return image.getVisibility() == View.VISIBLE ? shadowOf(image.getBackground()).getCreatedFromResId() : 0;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheNodesUnderTheCurrentTipAndClosesWhenGuidanceEnds() {
        // The statics are set before launch so the header shows them.
        RouteDetailsActivity.tipsTitle = "向北直行";
        RouteDetailsActivity.tipsSubTitle = "486米后到达终点";
        RouteDetailsActivity details = open(RoutingManager.TYPE_WALKING, null, "起点", "左转进入福中一路", "终点(深圳图书馆)");

        View header = row(details, 0);
        assertEquals("向北直行", text(header, R.id.navigation_text));
        assertEquals("486米后到达终点", text(header, R.id.navigation_child_text));
        // The first node gets the green marker and the last the red one. The middle node has a
        // null turn type, so its turn-left icon comes from its text, and its start/end marker is
        // hidden.
        assertEquals(R.drawable.green_radius_180dp, background(row(details, 1), R.id.node_start_end_img));
        assertEquals(R.drawable.ic_navigation_arrow_turnleft, background(row(details, 2), R.id.node_img));
        assertEquals(0, background(row(details, 2), R.id.node_start_end_img));
        assertEquals("终点(深圳图书馆)", text(row(details, 3), R.id.node_text));
        assertEquals(R.drawable.red_radius_180dp, background(row(details, 3), R.id.node_start_end_img));

        // This MarkerInfo replaces the header title and hides the subtitle line.
        EventBus.getDefault().post(new MarkerInfo(null, "右转", ""));
        assertEquals("右转", text(header, R.id.navigation_text));
        assertEquals(View.GONE, header.findViewById(R.id.navigation_child_text).getVisibility());

        assertFalse(details.isFinishing());
        EventBus.getDefault().post(new GuideTip());
        // The finish is handled on the main looper, so the looper is idled before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(details.isFinishing());
    }

    @Test
    public void bikeRowsTakeTheirIconFromTheTurnTypeOthersFromTheText() {
        // Under biking the icon follows the turn type "左转" even though the text is the straight
        // instruction; under walking the same nodes take the straight icon from the text.
        RouteDetailsActivity bike = open(RoutingManager.TYPE_BIKING, "左转", "起点", "直行200米", "终点(深圳图书馆)");
        assertEquals(R.drawable.ic_navigation_arrow_turnleft, background(row(bike, 2), R.id.node_img));
        // The biking screen's controller is closed before the walking one is launched.
        opened.get(0).close();

        RouteDetailsActivity walk = open(RoutingManager.TYPE_WALKING, "左转", "起点", "直行200米", "终点(深圳图书馆)");
        assertEquals(R.drawable.ic_navigation_arrow_straight, background(row(walk, 2), R.id.node_img));
    }
}
