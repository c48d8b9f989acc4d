/*
 * Exercises the location tab of the main screen and the map screen it opens, against the test
 * server and with Robolectric's shadows of the location and package managers: the tab's tiles, the
 * children's markers and their info bubble, the slide-out list of children, refresh followed by
 * the poll, navigation through installed map apps, and falling back to the phone's last fix when
 * no child or no server answers. locationTab is the shared entry point: it signs in, switches to
 * the second tab and drains the activities the main screen started on its own, so a later
 * waitForStartedActivity sees only what the tile under test started.
 */
package briraria.com.mobile.location;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import briraria.com.mobile.AppTestBase;
import briraria.com.mobile.R;
import briraria.com.mobile.ui.act.location.*;

/** The location tab's tiles and LocationAct (children on the map, refresh, polling, navigation, phone fallback). */
public class LocationJobsTest extends AppTestBase {

    /**
     * Held for the package manager and started-activity queries of the tests below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs in and opens the location tab of MainAct (location permission granted). */
    static View locationTab(String user) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        View main = root(launch(signIn(user, PASSWORD, false)));
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(1).performClick();
        settle();
        // Pops queued intents until the queue is empty; the loop body is intentionally empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops what MainAct started by itself
        }
        return main;
    }

    private static MapView map(LocationAct act) {
        return act.findViewById(R.id.bmapView);
    }

    /**
     * Overlays are read by index; once loaded, the map holds exactly two markers, one per child.
     */
    private static Marker marker(LocationAct act, int i) {
        return (Marker) map(act).getMap().getOverlays().get(i);
    }

    private static LocationAct shownMap() {
        locationTab(PARENT).findViewById(R.id.ll_location).performClick();
        LocationAct act = launch(waitForStartedActivity());
        // Nine texts make the full bubble: name, battery label and value, then label and value for
        // report time, location time and address.
        waitUntil(() -> map(act).getMap().getOverlays().size() == 2 && texts(map(act)).size() == 9);
        settle();
        // Opens the list of children, which the row helper below reads.
        act.findViewById(R.id.toggleChildView).performClick();
        settle();
        return act;
    }

    private static View row(LocationAct act, int i, int id) {
        // Reads by layout child index, so it is valid only while the children list is shown and
        // laid out.
        return ((RecyclerView) act.findViewById(R.id.rv_children)).getChildAt(i).findViewById(id);
    }

    private static int bg(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void tilesOpenTheirScreens() {
        View tab = locationTab(PARENT);
        int[] tiles = {R.id.ll_location, R.id.ll_route, R.id.ll_fence, R.id.ll_alarm, R.id.ll_setting};
        // Paired with the tiles by index: each tile must start the screen at the same position.
        Class<?>[] screens = {LocationAct.class, FootPrintAct.class, ProtectGuardAct.class, AlertHistoryAct.class, LocationSettingAct.class};
        for (int i = 0; i < tiles.length; i++) {
            tab.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), waitForStartedActivity().getComponent().getClassName());
        }
        tab.findViewById(R.id.ll_record).performClick();
        settle();
        // The record tile starts no screen at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mapShowsChildrenWithBubbleListAndCentring() {
        LocationAct act = shownMap();
        MapView map = map(act);
        assertEquals(R.drawable.user_2, marker(act, 0).getIcon().getResourceId());
        assertEquals(R.drawable.user_5_gray, marker(act, 1).getIcon().getResourceId());
        assertEquals(asList("王小明", "电量", "85"), texts(map).subList(0, 3));
        // The battery background changes with the value shown: 85 here and 20 below give different
        // drawables.
        assertEquals(R.drawable.elec_10, bg(act.findViewById(R.id.location_babble_electric)));
        assertTrue(texts(map).get(8).startsWith("北京市"));

        act.findViewById(R.id.location_babble_ly).performClick();
        // Tapping the bubble removes it from the map, leaving the map view with no child views.
        assertEquals(0, map.getChildCount());
        // The second marker's map position is projected to screen coordinates so the tap lands on
        // it and selects that child.
        Point p = map.getMap().getProjection().toScreenLocation(marker(act, 1).getPosition());
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
        settle();
        assertEquals(asList("王小红", "电量", "20", "上报时间：", "2024-05-19 18:20:07", "定位时间：", "2024-05-19 18:20:00",
                "地址：", "北京市东城区东长安街"), texts(map));
        assertEquals(R.drawable.elec_2, bg(act.findViewById(R.id.location_babble_electric)));

        RecyclerView list = act.findViewById(R.id.rv_children);
        assertEquals(asList("王小明", "足迹", "导航", "王小红", "足迹", "导航"), texts(list));
        row(act, 1, R.id.tv_location_name).performClick();
        // Tapping a row's name centres the map on that child; the target is assigned, so exact
        // equality holds.
        waitUntil(() -> map.getMap().getMapStatus().target.latitude == 39.90872);
        assertEquals(116.39747, map.getMap().getMapStatus().target.longitude, 0);

        row(act, 0, R.id.tv_location_zuji).performClick();
        Intent footprint = waitForStartedActivity();
        assertEquals(ChildFootPrintAct.class.getName(), footprint.getComponent().getClassName());
        // The footprint screen gets the child through its param extra, which contains the first
        // child's code from the test data.
        assertTrue(footprint.getStringExtra("param").contains("LC1001"));
        act.findViewById(R.id.toggleChildView).performClick();
        settle(); // lets ButterKnife re-enable clicks before the next test
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void refreshAsksNewPositionsThatThePollFetches() {
        LocationAct act = shownMap();
        LatLng before = marker(act, 0).getPosition();
        act.findViewById(R.id.topbar_right_bt_id).performClick();
        settle();
        // A refresh only asks the server for new positions; the markers stay where they were until
        // the poll fetches them.
        assertEquals(before, marker(act, 0).getPosition());
        // After 30 seconds the poll runs and brings the markers' new positions.
        idleFor(30000);
        waitUntil(() -> map(act).getMap().getOverlays().size() == 2 && !before.equals(marker(act, 0).getPosition()));
    }

    @Test
    public void navigationOffersInstalledMapApps() {
        LocationAct act = shownMap();
        row(act, 0, R.id.tv_location_right_navigate).performClick();
        // With no map app installed the screen shows this toast and opens no dialog.
        assertEquals("请安装第三方地图进行导航", latestToast());

        install("com.autonavi.minimap");
        LatLng ming = marker(act, 0).getPosition();
        row(act, 0, R.id.tv_location_right_navigate).performClick();
        // The dialog lists only the installed map apps.
        assertEquals(asList("高德地图"), texts(root(latestDialog())));
        click(root(latestDialog()), "高德地图");
        Intent amap = waitForStartedActivity();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        String uri = amap.getDataString();
        assertTrue(uri, uri.contains("poiname=王小明"));
        // converted from BD-09 to GCJ-02: about 0.0063 less on both axes here
        assertEquals(ming.latitude - 0.0063, number(uri, "lat"), 0.0005);
        // The longitude shifts by about 0.0064, slightly more than the latitude, within the same
        // 0.0005 tolerance.
        assertEquals(ming.longitude - 0.0064, number(uri, "lon"), 0.0005);

        install("com.baidu.BaiduMap");
        row(act, 1, R.id.tv_location_right_navigate).performClick();
        // With both installed they are listed in this order.
        assertEquals(asList("百度地图", "高德地图"), texts(root(latestDialog())));
        click(root(latestDialog()), "百度地图");
        Intent baidu = waitForStartedActivity();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        // The Baidu app's URI carries the marker coordinates unconverted, with the child's name as
        // its title.
        assertTrue(baidu.getDataString().startsWith("baidumap://map/marker?location=39.90872,116.39747&title=王小红"));
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers the package with the shadow package manager, so the screen sees the app as
        // installed.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static double number(String uri, String key) {
        // The greedy prefix makes the pattern match the last &key= in the URI, skipping an
        // optional plus sign: for ...&lat=39.9&... it returns 39.9.
        return Double.parseDouble(uri.replaceAll(".*&" + key + "=\\+?([0-9.]+).*", "$1"));
    }

    @Test
    public void mapCentresOnThePhoneWithoutChildOrServer() {
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(31.2304);
        phone.setLongitude(121.4737);
        // The phone's last known fix, used when the map has no child to centre on.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, phone);

        locationTab("13800000002").findViewById(R.id.ll_location).performClick();
        MapView none = map(launch(waitForStartedActivity()));
        waitUntil(() -> none.getMap().getMapStatus().target.latitude == 31.2304);
        assertEquals(121.4737, none.getMap().getMapStatus().target.longitude, 0);
        // An account without children: the map centres on the phone and has no markers.
        assertTrue(none.getMap().getOverlays().isEmpty());

        View tab = locationTab(PARENT);
        tab.findViewById(R.id.ll_location).performClick();
        // Kept in a controller so it can be paused and resumed later, after the server stops
        // answering.
        ActivityController<LocationAct> shown = Robolectric.buildActivity(LocationAct.class, waitForStartedActivity()).setup();
        shown.get().findViewById(R.id.toggleChildView).performClick();
        RecyclerView rows = shown.get().findViewById(R.id.rv_children);
        waitUntil(() -> rows.getChildCount() == 2);
        // From here on the API points at a port where nothing answers, so every request fails.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        try {
            tab.findViewById(R.id.ll_location).performClick();
            MapView down = map(launch(waitForStartedActivity()));
            // The failed load shows this toast, and the map still centres on the phone with no
            // markers.
            waitForToast("请求失败，请稍后重试");
            waitUntil(() -> down.getMap().getMapStatus().target.latitude == 31.2304);
            assertTrue(down.getMap().getOverlays().isEmpty());

            // back on the map whose children no longer load: no row of the old list is left to tap
            shown.pause().resume();
            settle();
            // The resumed screen reloads its children, fails, and is left with no rows.
            assertEquals(0, rows.getChildCount());
        } finally {
            // Reset to the server's own base URL rather than a saved value, so later tests reach
            // it.
            System.setProperty("api.base.url", server.baseUrl());
        }
    }
}
