/*
 * Drives the location tab's tiles end to end against the test server: the footprint list with each
 * child's map, the paged alert history, the locator settings screen, and what a parent with no
 * children sees. Most tests get the tab's view from LocationJobsTest.locationTab, tap a tile
 * through openTile and launch the activity the tap started; the alerts test builds that activity
 * through a controller instead. post sends JSON straight to the server over its own OkHttpClient,
 * so a test can bind a card, report a position or read a locator's status without going through
 * the app. Because screens fill from asynchronous replies, each check waits for its condition
 * before reading views.
 */
package briraria.com.mobile.location;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import briraria.com.mobile.AppTestBase;
import briraria.com.mobile.Model.Alert;
import briraria.com.mobile.R;
import briraria.com.mobile.ui.act.location.*;

/** Footprints, alerts and locator settings, each opened from its tile on the location tab. */
public class LocatorJobsTest extends AppTestBase {

    /**
     * Clicks the tile, takes the Intent the click started and launches it. The unchecked cast lets
     * the caller assign the result to whichever activity type the tile opens; a mismatch fails
     * with ClassCastException at the call site.
     */
    private static <T extends android.app.Activity> T openTile(View tab, int tile) {
        tab.findViewById(tile).performClick();
        return (T) launch(waitForStartedActivity());
    }

    /** A request as another phone or the card would send it. */
    private static JSONObject post(String route, String json) throws Exception {
        // POSTs the body as application/json to the server's base URL plus the route. execute()
        // blocks until the reply, so the server state has changed before the test goes on.
        okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + route)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute();
        // Reads the whole reply body and parses it as a JSON object; a reply that is not a JSON
        // object makes the parse, and so the test, fail.
        return JSON.parseObject(r.body().string());
    }

    /**
     * row is the index among the child views currently laid out, not an adapter position. Clicks
     * that row and returns the map of the detail screen it opened, so the caller can inspect
     * overlays and camera.
     */
    private static BaiduMap footprintOf(FootPrintAct list, int row) {
        ((RecyclerView) list.findViewById(R.id.rv_foot_print)).getChildAt(row).performClick();
        ChildFootPrintAct act = launch(waitForStartedActivity());
        return ((MapView) act.findViewById(R.id.act_child_foot_print_bmapView)).getMap();
    }

    @Test
    public void footprintsDrawTheTrackOrAFlagOrSayNone() throws Exception {
        View tab = LocationJobsTest.locationTab(PARENT);
        FootPrintAct list = openTile(tab, R.id.ll_route);
        // The list fills from a server reply, so the test waits for both of the parent's children
        // to be laid out before reading row texts.
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.rv_foot_print)).getChildCount() == 2);
        assertEquals(asList("王小明", ">", "王小红", ">"), texts(list.findViewById(R.id.rv_foot_print)));

        BaiduMap track = footprintOf(list, 0);
        // The first child has a track: exactly one overlay, a polyline of at least six points. The
        // camera sits on a fixed latitude at zoom 18, and delta 0 demands exact equality.
        waitUntil(() -> track.getOverlays().size() == 1);
        assertTrue(((Polyline) track.getOverlays().get(0)).getPoints().size() >= 6);
        assertEquals(39.913215, track.getMapStatus().target.latitude, 0);
        assertEquals(18, track.getMapStatus().zoom, 0);

        // The second child has no footprint data: a toast says so and the map gets no overlay.
        BaiduMap none = footprintOf(list, 1);
        waitForToast("暂无足迹！");
        assertTrue(none.getOverlays().isEmpty());

        // a third child gets card LC1003, which reports one position
        post("bindLocator", "{\"student_id\":\"ST03\",\"locator_code\":\"LC1003\"}");
        // Keeps the position the server stored, so the marker can later be compared with it to
        // within 1e-9 degrees.
        JSONObject at = post("manualPosition", "{\"locator_code\":\"LC1003\"}").getJSONObject("data");
        // A new list is opened because the first one was loaded before the third child was bound;
        // only a fresh load shows three rows.
        FootPrintAct three = openTile(tab, R.id.ll_route);
        waitUntil(() -> ((RecyclerView) three.findViewById(R.id.rv_foot_print)).getChildCount() == 3);
        BaiduMap flag = footprintOf(three, 2);
        waitUntil(() -> flag.getOverlays().size() == 1);
        Marker marker = (Marker) flag.getOverlays().get(0);
        // A child with a single position gets a flag marker instead of a polyline.
        assertEquals(R.drawable.flag, marker.getIcon().getResourceId());
        assertEquals(at.getDoubleValue("lat"), marker.getPosition().latitude, 1e-9);
    }

    @Test
    public void alertsArePagedWithTheirBadges() {
        LocationJobsTest.locationTab(PARENT).findViewById(R.id.ll_alarm).performClick();
        // Built through a controller rather than launch, so the same screen can be paused and
        // resumed near the end of the test.
        ActivityController<AlertHistoryAct> screen = Robolectric.buildActivity(AlertHistoryAct.class, waitForStartedActivity()).setup();
        AlertHistoryAct act = screen.get();
        RecyclerView list = act.findViewById(R.id.rv_alert_history);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds ten alerts.
        waitUntil(() -> adapter.getData().size() == 10);
        settle();
        // Rows come newest first, each showing description, time and a status word.
        assertEquals(asList("王小明离开围栏「学校」", "2024-05-13 08:00:00", "离开"), texts(list.getChildAt(0)));
        assertEquals(asList("王小红进入围栏「家」", "2024-05-12 22:00:00", "进入"), texts(list.getChildAt(1)));
        // The first row, a leave event, gets the warning badge and the second, an enter event, the
        // green one. The test compares the resource id each background was created from.
        for (int i = 0; i < 2; i++) {
            View badge = list.getChildAt(i).findViewById(R.id.alert_list_item_status);
            assertEquals(i == 0 ? R.drawable.warn_round_bt : R.drawable.green_round_bt, shadowOf(badge.getBackground()).getCreatedFromResId());
        }

        // Scrolling to the last row loads the next page once a second of looper time has passed.
        // The data grows from 10 to 13, so the second page holds three alerts, and index 12 is the
        // oldest.
        list.scrollToPosition(adapter.getItemCount() - 1);
        settle();
        idleFor(1000);
        waitUntil(() -> adapter.getData().size() == 13);
        Alert oldest = (Alert) adapter.getData().get(12);
        assertEquals("王小明离开围栏「学校」 2024-05-08 08:00:00", oldest.getAlarm_desc() + " " + oldest.getAlarm_time());

        // back on the screen with the server down: the rows shown go, scrolling still works, the empty page shows
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        try {
            // Pausing and resuming makes the screen reload. The failed reload clears the rows, and
            // after scrolling up the list shows only the empty view with its retry text.
            screen.pause().resume();
            list.scrollBy(0, -2000);
            waitUntil(() -> texts(list).equals(asList("暂无数据", "点击重新加载")));
        } finally {
            // Restored in finally, so a failed wait cannot leave later tests pointed at the dead
            // address.
            System.setProperty("api.base.url", server.baseUrl());
        }
    }

    @Test
    public void settingsChangeModeIconChildAndTheLocator() throws Exception {
        View tab = LocationJobsTest.locationTab(PARENT);
        LocationSettingAct act = openTile(tab, R.id.ll_setting);
        // The mode text appears only once the settings reply has arrived; until then the screen's
        // texts are not final.
        waitUntil(() -> texts(root(act)).contains("标准模式"));
        // The title names the first child, whose locator starts in standard mode.
        assertEquals(asList("设置 - 王小明", "工作模式", "标准模式", "图标设置", "远程关机", "恢复出厂设置"), texts(root(act)));

        act.findViewById(R.id.locaion_setting_work).performClick();
        // The mode picker is a single-choice dialog with the current mode checked; picking another
        // mode sends it and updates the screen.
        View modes = root(latestDialog());
        assertEquals(asList("实时模式", "标准模式", "省电模式"), texts(modes));
        assertTrue(((CheckedTextView) viewWithText(modes, "标准模式")).isChecked());
        click(modes, "实时模式");
        waitForToast("设置工作模式成功!");
        assertTrue(texts(root(act)).contains("实时模式"));

        act.findViewById(R.id.locaion_setting_icon).performClick();
        View icons = root(latestDialog());
        ViewGroup group = icons.findViewById(R.id.location_setting_icon_radiogroup);
        StringBuilder shown = new StringBuilder();
        // Eight slots in two rows of four: i / 4 picks the row and i % 4 the slot, so i = 5 is row
        // 1, slot 1. Each slot's tag holds its icon name, and an asterisk marks the checked slot.
        for (int i = 0; i < 8; i++) {
            View b = ((ViewGroup) group.getChildAt(i / 4)).getChildAt(i % 4);
            shown.append(b.getTag(R.id.icon_infor)).append(((android.widget.RadioButton) b).isChecked() ? "* " : " ");
        }
        // Six icons fill the first six slots, the last two carry no tag, and the child's current
        // icon is the second.
        assertEquals("user_1 user_2* user_3 user_4 user_5 user_6 null null ", shown.toString());
        // About 300dp wide: four icons a row side by side, 取消 and 确定 each on one line.
        settle();
        // Dividing the pixel width by the density gives dp, and 1 dp is allowed either way.
        assertEquals(300, ((View) group.getParent().getParent()).getWidth() / icons.getResources().getDisplayMetrics().density, 1);
        for (int i = 0; i < 4; i++) {
            TextView b = (TextView) ((ViewGroup) group.getChildAt(0)).getChildAt(i);
            // Each button in the first row is at least as wide as its top drawable, so no icon is
            // clipped.
            assertTrue(b.getWidth() >= b.getCompoundDrawables()[1].getBounds().width());
        }
        assertEquals(1, ((TextView) icons.findViewById(R.id.cancel_btn)).getLineCount());
        assertEquals(1, ((TextView) icons.findViewById(R.id.ok_btn)).getLineCount());
        ((ViewGroup) group.getChildAt(0)).getChildAt(3).performClick();
        // The fourth slot was picked just before confirming, so the screen must now show the
        // fourth icon.
        icons.findViewById(R.id.ok_btn).performClick();
        waitForToast("设置图标成功!");
        assertEquals(R.drawable.user_4, icon(act));

        // Switching to the second child reloads the settings with that child's own mode and icon.
        switchChild(act, "王小红");
        settle();
        assertEquals(asList("设置 - 王小红", "工作模式", "实时模式", "图标设置", "远程关机", "恢复出厂设置"), texts(root(act)));
        assertEquals(R.drawable.user_5, icon(act));

        // 王小明's LC1001 is online: shut it down, then reset it
        switchChild(act, "王小明");
        // Switching back shows the first child's mode as changed above, read again from the
        // server.
        assertEquals(asList("设置 - 王小明", "工作模式", "实时模式", "图标设置", "远程关机", "恢复出厂设置"), texts(root(act)));
        act.findViewById(R.id.locaion_setting_shutdown).performClick();
        assertTrue(texts(root(latestDialog())).contains("确认远程关机？"));
        click(root(latestDialog()), "确认");
        // Shutdown is checked on the server side: the locator's on_line field becomes "2".
        waitUntil(() -> "2".equals(locator("LC1001").getString("on_line")));

        act.findViewById(R.id.locaion_setting_reset).performClick();
        click(root(latestDialog()), "确认");
        // The reset brings on_line back to "1".
        waitUntil(() -> "1".equals(locator("LC1001").getString("on_line")));
        // A fresh settings screen after the reset shows standard mode and the first icon again, so
        // the reset also restored mode and icon.
        LocationSettingAct again = openTile(tab, R.id.ll_setting);
        waitUntil(() -> texts(root(again)).contains("标准模式"));
        assertEquals(R.drawable.user_1, icon(again));
    }

    /** more_o, then the child in the sheet. */
    private static void switchChild(LocationSettingAct act, String name) {
        ((ViewGroup) ((ViewGroup) act.findViewById(R.id.topbar)).getChildAt(1)).getChildAt(0).performClick();
        // Picks the child by name in the sheet that the topbar button opened.
        click(root(latestDialog()), name);
    }

    private static int icon(LocationSettingAct act) {
        // Returns the resource id the shown icon drawable was created from, for comparison with
        // R.drawable ids.
        return shadowOf(((ImageView) act.findViewById(R.id.locaion_setting_icon_content)).getDrawable()).getCreatedFromResId();
    }

    private static JSONObject locator(String code) throws Exception {
        // Asks the server for one locator's status by code and returns the first entry of the data
        // array.
        return post("stuLocation", "{\"data\":[{\"locator_code\":\"" + code + "\"}]}").getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void parentWithoutChildrenGetsNoAlertsAndNoSettings() {
        // This parent has no bound children.
        View tab = LocationJobsTest.locationTab("13800000002");
        AlertHistoryAct alerts = openTile(tab, R.id.ll_alarm);
        // The alert request comes back empty: a toast says there is no more data, and the list
        // shows only its empty view.
        waitForToast("无更多数据！");
        waitUntil(() -> texts(alerts.findViewById(R.id.rv_alert_history)).equals(asList("暂无数据", "点击重新加载")));

        LocationSettingAct settings = openTile(tab, R.id.ll_setting);
        waitForToast("没有绑定定位卡的小孩，不能设置");
        // more_o: no child to list
        ((ViewGroup) ((ViewGroup) settings.findViewById(R.id.topbar)).getChildAt(1)).getChildAt(0).performClick();
        // After the switcher is tapped the empty view stays shown and the settings layout hidden,
        // since there is no child to switch to.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.act_location_setting_empty).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.act_location_setting_ly).getVisibility());
        settle();
    }
}
