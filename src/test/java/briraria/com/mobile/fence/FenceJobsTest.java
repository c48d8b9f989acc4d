/*
 * Exercises the fence screens end to end: the list screen loads the signed-in parent's fences, and
 * the settings screen places a centre on the map by a tap, a place search or the phone's last fix,
 * then saves a title and the bound children through its 下一步 dialog. Every test restarts the server
 * first, because the tests add, edit and delete fences and each expects the same two to start
 * with. The list activity is kept in a controller field so a test can walk it through stop and
 * restart, which is how the list reloads after the settings screen finishes. The helpers wait on
 * counts and on new dialogs because replies arrive asynchronously.
 */
package briraria.com.mobile.fence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import briraria.com.mobile.AppTestBase;
import briraria.com.mobile.R;
import briraria.com.mobile.ui.act.MainAct;
import briraria.com.mobile.ui.act.location.ProtectGuardAct;
import briraria.com.mobile.ui.act.location.ProtectGuardSettingAct;

/** Fences: the list (help, delete), adding one (centre by map tap, search, current location) and editing one. */
public class FenceJobsTest extends AppTestBase {

    @Before
    public void freshServer() {
        // The list test deletes both stored fences and the edit test renames one, so without this
        // restart the tests would depend on their order.
        stopServer();
        startServer();
    }

    /**
     * Set by openFences and read by backToFences, so backToFences is valid only after openFences
     * in the same test; it holds the latest list screen opened.
     */
    private ActivityController<ProtectGuardAct> fences;

    /** Signs in as a parent and opens 电子围栏 from the 定位 tab, as a user does. */
    private ProtectGuardAct openFences(String parent) {
        MainAct main = launch(signIn(parent, PASSWORD, false));
        main.findViewById(R.id.ll_fence).performClick();
        // Built through a controller rather than launch so the lifecycle can be driven later;
        // setup takes the screen to resumed, which starts its first load.
        fences = Robolectric.buildActivity(ProtectGuardAct.class, waitForStartedActivity()).setup();
        return fences.get();
    }

    /** Back on the list from the screen above it: it loads the fences again. */
    private ProtectGuardAct backToFences() {
        // The same lifecycle steps a screen goes through when the screen above it finishes; the
        // tests rely on the list loading again on that return to see a fence just added or edited.
        return fences.pause().stop().restart().start().resume().get();
    }

    /** The list once it holds count fences; two rows fit on the screen. */
    private static RecyclerView rows(ProtectGuardAct list, int count) {
        RecyclerView rv = list.findViewById(R.id.protect_list);
        // Both the adapter count and the laid-out children are waited for, and at most two rows
        // fit: with count 3 the child count must be 2, with 0 it must be 0.
        waitUntil(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() == Math.min(count, 2));
        return rv;
    }

    /** The row at position, scrolled into view. */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Waits for the holder rather than idling for a fixed time, since a row scrolled into view
        // is laid out only on a later pass.
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertAt(double lat, double lon, LatLng p) {
        // A tolerance of 1e-6 degrees, so coordinates that went through the map's conversions
        // still compare equal.
        assertEquals(lat, p.latitude, 1e-6);
        assertEquals(lon, p.longitude, 1e-6);
    }

    /** The circle and the marker the settings screen draws: [circle, marker]. */
    private static void assertFence(BaiduMap map, LatLng centre, int radius) {
        List<Overlay> overlays = map.getOverlays();
        // Exactly two overlays, so each redraw must clear the previous circle and marker rather
        // than stack new ones on top.
        assertEquals(2, overlays.size());
        assertAt(centre.latitude, centre.longitude, ((Circle) overlays.get(0)).getCenter());
        assertEquals(radius, ((Circle) overlays.get(0)).getRadius());
        assertAt(centre.latitude, centre.longitude, ((Marker) overlays.get(1)).getPosition());
        // The camera target must also sit on the centre, so every change of centre moves the map
        // as well.
        assertAt(centre.latitude, centre.longitude, map.getMapStatus().target);
    }

    private static Dialog nextStep(ProtectGuardSettingAct setting) {
        // Remembers the current latest dialog so the wait below can tell a newly shown one apart;
        // if no new dialog appears, the wait does not end.
        Dialog before = ShadowDialog.getLatestDialog();
        settle(); // a tap right after another is dropped by the screen's click debouncing
        setting.findViewById(R.id.act_protect_guard_setting_tv_nextstep).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        return latestDialog();
    }

    /** Location granted, and the phone's last known fix. */
    private static void fixAt(double lat, double lon) {
        // Set up before the settings screen opens, so the screen finds both the permission and a
        // last known fix when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static boolean checked(Dialog dialog, String child) {
        // Each child's check box carries the child's name as its own text, so it is found by that
        // text.
        return ((CheckBox) viewWithText(root(dialog), child)).isChecked();
    }

    @Test
    public void listShowsFencesHelpAndDeletes() {
        ProtectGuardAct none = openFences("13800000002");
        // The list screen shows this toast when the account has no fences; the adapter stays
        // empty.
        waitForToast("查无记录！");
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.protect_list)).getAdapter().getItemCount());
        click(root(none), "添加电子围栏");
        ProtectGuardSettingAct noCard = launch(waitForStartedActivity());
        settle();
        // For an account with no child bound to a card, 下一步 gives a toast instead of opening the
        // dialog.
        noCard.findViewById(R.id.act_protect_guard_setting_tv_nextstep).performClick();
        waitForToast("暂无绑定定位卡的孩子信息");

        ProtectGuardAct list = openFences(PARENT);
        RecyclerView rv = rows(list, 2);
        // The texts are flattened row by row: title, address, radius and the delete label for each
        // fence.
        assertEquals(Arrays.asList("学校", "阳光实验小学附近", "方圆500米", "删除", "家", "和平里小区", "方圆300米", "删除"), texts(rv));
        // Each row carries its own small map with the fence's marker as its first overlay, centred
        // on it.
        BaiduMap rowMap = ((TextureMapView) rv.getChildAt(1).findViewById(R.id.protect_guard_item_bmapView)).getMap();
        assertAt(39.90872, 116.39747, ((Marker) rowMap.getOverlays().get(0)).getPosition());
        assertAt(39.90872, 116.39747, rowMap.getMapStatus().target);

        // No fix and no point on the map: saving asks for one.
        click(root(list), "添加电子围栏");
        ProtectGuardSettingAct unplaced = launch(waitForStartedActivity());
        Dialog named = nextStep(unplaced);
        ((EditText) named.findViewById(R.id.protect_guard_setting_dialog_title_et)).setText("操场");
        click(root(named), "确定");
        waitForToast("请在地图上选择位置!");
        // The screen stays open, so the user can still place a point and save again.
        assertFalse(unplaced.isFinishing());

        click(root(list), "帮助");
        // The help button shows a popup window rather than a dialog, so it is read from the
        // application's latest popup.
        PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(help.isShowing());
        assertTrue(texts(help.getContentView()).contains(list.getString(R.string.protect_title)));

        rv.getChildAt(1).findViewById(R.id.protect_guard_item_button).performClick();
        Dialog confirm = latestDialog();
        assertTrue(texts(root(confirm)).contains("确认删除？"));
        click(root(confirm), "取消");
        settle();
        // Cancelling the confirmation leaves both fences in the list.
        assertEquals(2, rv.getAdapter().getItemCount());

        // 家 is opened for editing, then deleted from the list: saving it gets the server's refusal.
        rv.getChildAt(1).performClick();
        // The editing screen for the second fence stays open underneath while that fence is
        // deleted from the list.
        ProtectGuardSettingAct stale = launch(waitForStartedActivity());
        rv.getChildAt(1).findViewById(R.id.protect_guard_item_button).performClick();
        click(root(latestDialog()), "确认");
        waitForToast("删除成功！");
        // Waits until the list has reloaded down to one fence before saving the stale edit.
        rows(list, 1);
        click(root(nextStep(stale)), "确定");
        waitForToast("围栏不存在");
        // The refused save keeps the screen open and leaves the list as it was.
        assertFalse(stale.isFinishing());
        assertEquals(Arrays.asList("学校", "阳光实验小学附近", "方圆500米", "删除"), texts(rv));

        rv.getChildAt(0).findViewById(R.id.protect_guard_item_button).performClick();
        click(root(latestDialog()), "确认");
        waitForToast("删除成功！");
        rows(list, 0);

        // Gone on the server too: the list started again finds nothing.
        launch(ProtectGuardAct.class);
        waitForToast("查无记录！");
    }

    @Test
    public void addFenceByMapSearchAndCurrentLocation() {
        // Set before the list opens, so the settings screen uses this fix both for its starting
        // target and for the search city.
        fixAt(39.9055, 116.3976);

        ProtectGuardAct list = openFences(PARENT);
        rows(list, 2);
        click(root(list), "添加电子围栏");
        ProtectGuardSettingAct setting = launch(waitForStartedActivity());
        TextView city = setting.findViewById(R.id.act_protect_guard_setting_search_city);
        // The city label is filled from the fix asynchronously, hence the wait.
        waitUntil(() -> "北京市".equals(city.getText().toString()));
        MapView mapView = setting.findViewById(R.id.act_protect_guard_setting_bmapView);
        BaiduMap map = mapView.getMap();
        assertAt(39.9055, 116.3976, map.getMapStatus().target);

        // A tap on the map sets the centre there.
        LatLng tapped = map.getProjection().fromScreenLocation(new Point(60, 80));
        // The expected centre is whatever the projection gives for the screen point (60, 80), so
        // no fixed coordinate is assumed; down and up at the same time and spot make a tap, not a
        // drag.
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 80, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 60, 80, 0));
        // Before the seek bar is moved the circle uses the default radius of 200 metres.
        assertFence(map, tapped, 200);

        // A keyword lists the places of the fix's city; a tap on one moves there.
        ((EditText) setting.findViewById(R.id.act_protect_guard_setting_et_address)).setText("公园");
        ListView pois = setting.findViewById(R.id.main_search_pois);
        // The keyword search is asynchronous; the wait ends once three places are laid out in the
        // result list.
        waitUntil(() -> pois.getAdapter() != null && pois.getChildCount() == 3);
        assertEquals(Arrays.asList("景山公园", "北京市西城区景山西街44号", "北海公园", "北京市西城区文津街1号",
                "朝阳公园", "北京市朝阳区朝阳公园南路1号"), texts(pois));
        // Picks position 1, the second place; the result list hides and the centre moves to that
        // place's coordinates.
        pois.performItemClick(pois.getChildAt(1), 1, 1);
        assertFalse(pois.isShown());
        assertFence(map, new LatLng(39.9264, 116.3892), 200);

        // The current-location button moves back to the fix; the seek bar redraws the circle.
        setting.findViewById(R.id.act_protect_guard_setting_current).performClick();
        ((SeekBar) setting.findViewById(R.id.act_protect_guard_setting_seekbar)).setProgress(800);
        // The seek bar's progress is used as metres directly: 800 gives 800米 and a circle of
        // radius 800, centred on the fix again after the current-location tap.
        assertEquals("800米", ((TextView) setting.findViewById(R.id.act_protect_guard_setting_seekbar_result)).getText().toString());
        assertFence(map, new LatLng(39.9055, 116.3976), 800);

        // 下一步: a title field and a box for each child with a card, the first one ticked.
        Dialog dialog = nextStep(setting);
        List<String> shown = texts(root(dialog));
        // Only children bound to a card are offered; a child without one is left out of the
        // dialog.
        assertTrue(shown.containsAll(Arrays.asList("王小明", "王小红")));
        assertFalse(shown.contains("王小刚"));
        assertTrue(checked(dialog, "王小明"));
        click(root(dialog), "确定");
        // An empty title is checked before the children, so this toast comes first.
        waitForToast("请输入标题!");
        ((EditText) dialog.findViewById(R.id.protect_guard_setting_dialog_title_et)).setText("天安门");
        viewWithText(root(dialog), "王小明").performClick();
        click(root(dialog), "确定");
        // Unticking the only ticked child leaves none bound, so the save is refused and the dialog
        // stays open.
        waitForToast("请至少绑定一个孩子!");
        assertTrue(dialog.isShowing());
        viewWithText(root(dialog), "王小红").performClick();
        click(root(dialog), "确定");
        waitForToast("请求成功！");
        // A successful save finishes the settings screen.
        assertTrue(setting.isFinishing());

        // The new fence is the third and last row; only two rows fit, so row() scrolls to position
        // 2.
        RecyclerView rv = rows(backToFences(), 3);
        View added = row(rv, 2);
        assertEquals(Arrays.asList("天安门", "方圆800米", "删除"), texts(added));
        BaiduMap rowMap = ((TextureMapView) added.findViewById(R.id.protect_guard_item_bmapView)).getMap();
        // The new row's own map marker sits on the fix used as the centre.
        assertAt(39.9055, 116.3976, ((Marker) rowMap.getOverlays().get(0)).getPosition());

        // 学校 deleted; 家's delete asked before that reply shows and confirmed after it: 天安门 stays.
        View school = row(rv, 0).findViewById(R.id.protect_guard_item_button);
        // Taken while the list still holds three, so this is the second fence's button before the
        // first delete moves the rows up.
        View home = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.protect_guard_item_button);
        school.performClick();
        click(root(latestDialog()), "确认");
        home.performClick();
        Dialog second = latestDialog();
        // The second confirmation dialog opened while that row was at position 1; it is confirmed
        // only after the first delete has shrunk the list, so the delete must still act on the
        // fence whose button was pressed, not on the one that moved into its place.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        click(root(second), "确认");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        settle();
        // settle lets any further reload finish, so the single remaining row is checked after it.
        assertEquals(Arrays.asList("天安门", "方圆800米", "删除"), texts(rv));
    }

    @Test
    public void editFenceShowsItAndUpdatesIt() {
        // A fix far away names the search city but leaves the edited fence's centre in place.
        fixAt(31.2328, 121.4707);
        ProtectGuardAct list = openFences(PARENT);
        RecyclerView rv = rows(list, 2);
        // Opens the first stored fence for editing.
        rv.getChildAt(0).performClick();
        ProtectGuardSettingAct setting = launch(waitForStartedActivity());
        BaiduMap map = ((MapView) setting.findViewById(R.id.act_protect_guard_setting_bmapView)).getMap();
        TextView city = setting.findViewById(R.id.act_protect_guard_setting_search_city);
        waitUntil(() -> "上海市".equals(city.getText().toString()));
        // The stored radius, not the default, is shown and drawn.
        assertEquals("500米", ((TextView) setting.findViewById(R.id.act_protect_guard_setting_seekbar_result)).getText().toString());
        // The centre comes from the stored fence and not from the fix, whose only effect is the
        // city label above.
        assertFence(map, new LatLng(39.9155, 116.4039), 500);

        Dialog dialog = nextStep(setting);
        EditText title = dialog.findViewById(R.id.protect_guard_setting_dialog_title_et);
        // The dialog is filled from the stored fence: its title and both bound children ticked.
        assertEquals("学校", title.getText().toString());
        assertTrue(checked(dialog, "王小明") && checked(dialog, "王小红"));
        // Cancelling keeps the settings screen open so the radius can still be changed before
        // saving.
        click(root(dialog), "取消");

        ((SeekBar) setting.findViewById(R.id.act_protect_guard_setting_seekbar)).setProgress(650);
        dialog = nextStep(setting);
        ((EditText) dialog.findViewById(R.id.protect_guard_setting_dialog_title_et)).setText("学校门口");
        // Unticking the second child leaves only the first bound in the saved fence.
        viewWithText(root(dialog), "王小红").performClick();
        click(root(dialog), "确定");
        waitForToast("请求成功！");

        rv = rows(backToFences(), 2);
        // rv is reassigned and so is not effectively final; the lambda needs this final copy.
        RecyclerView shown = rv;
        // The reload may first show the old title with the same count, so the test waits for the
        // new title itself.
        waitUntil(() -> texts(shown).contains("学校门口"));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(Arrays.asList("学校门口", "阳光实验小学附近", "方圆650米", "删除", "家", "和平里小区", "方圆300米", "删除"), texts(rv));
        rv.getChildAt(0).performClick();
        ProtectGuardSettingAct reopened = launch(waitForStartedActivity());
        // Reopening the edited fence shows the saved binding: the first child ticked, the second
        // not.
        assertTrue(checked(nextStep(reopened), "王小明"));
        assertFalse(checked(latestDialog(), "王小红"));
    }
}
