/*
 * Exercises the main screen after sign-in: the bottom tabs and their pages, the teacher's publish
 * sheet, the version check with its download and permission request, the double-Back rule, the
 * Mine tab by role with its exit flow, and screens without a layout of their own. main signs in,
 * launches the main screen and waits through replies until the shared HTTP dispatcher has no
 * running or queued calls. It then drains the queue of started activities, so a later
 * waitForStartedActivity sees only what the test itself starts. Each test that goes through main
 * sets the server's version number before calling it, and the download test also sets the update
 * file there.
 */
package briraria.com.mobile.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import briraria.com.mobile.AppTestBase;
import briraria.com.mobile.R;
import briraria.com.mobile.ui.act.MainAct;
import briraria.com.mobile.ui.act.found.FoundDetailAct;
import briraria.com.mobile.ui.act.location.LocationMainFrag;
import briraria.com.mobile.ui.act.login.VerifyPhoneAct;
import briraria.com.mobile.ui.act.message.MessageFrag;
import briraria.com.mobile.ui.act.message.MessageLaunchAct;
import briraria.com.mobile.ui.act.mine.AboutAct;
import briraria.com.mobile.ui.act.mine.AttendanceFrag;
import briraria.com.mobile.ui.act.mine.HandFeePaidAct;
import briraria.com.mobile.ui.act.mine.HandFeePaidHistoryAct;
import briraria.com.mobile.ui.act.mine.HandFeePaidSuccessAct;
import briraria.com.mobile.ui.act.mine.MineFrag;
import briraria.com.mobile.utils.RetrofitUtils;
import okhttp3.Dispatcher;

/** The main screen's tabs, publish menu, version check and Back, the Mine tab, and leaving the app. */
public class MainJobsTest extends AppTestBase {

    /** Signs in and opens the main screen the app starts, its start-up replies shown; forgets the screens started so far. */
    private static MainAct main(String name, boolean teacher) {
        MainAct act = launch(signIn(name, PASSWORD, teacher));
        // The screen is inspected only after its start-up requests, such as the version check,
        // have answered.
        replies();
        // The empty body only repeats the call until it returns null, which empties the queue.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the system's permission screen that the start-up request opens
        }
        return act;
    }

    /** Waits until every server call has answered and its reply has been shown. */
    private static void replies() {
        // Takes the dispatcher of the shared Retrofit client, so only calls made through that
        // client are counted.
        Dispatcher d = RetrofitUtils.getClient().dispatcher();
        // Done when no call is running or waiting; settle then lets the replies reach the views.
        waitUntil(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        settle();
    }

    /**
     * Clicks the i-th child of the bottom indicator and lets the page switch finish.
     */
    private static void tab(MainAct act, int i) {
        ((ViewGroup) act.findViewById(R.id.alphaIndicator)).getChildAt(i).performClick();
        settle();
    }

    /** Taps a shown text as a finger would: the touch goes to its nearest clickable parent. */
    private static void tap(View root, String text) {
        // Climbs from the text view up to its first clickable ancestor, so the text must sit
        // inside some clickable view.
        View v = viewWithText(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    private static String title(MainAct act) {
        // The topbar's first text is taken as the screen title.
        return texts(act.findViewById(R.id.topbar)).get(0);
    }

    /**
     * The first shown ImageButton in the topbar, found depth-first. It is null when none is shown,
     * which is how tests check that the button is absent.
     */
    private static View publishButton(MainAct act) {
        List<View> found = new ArrayList<>();
        collect(act.findViewById(R.id.topbar), found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View v, List<View> out) {
        // An ImageButton that is not shown is skipped, and the search only descends through
        // ViewGroups.
        if (v instanceof ImageButton && v.isShown()) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The shown dialog that shows text, or null. */
    private static Dialog dialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the most recently shown dialog backwards and skips dismissed ones, so an
        // older dialog with the same text is not returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && texts(root(shown.get(i))).contains(text)) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The page the pager shows. */
    private static Fragment shown(MainAct act) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            // A fragment counts as the current page only when its user-visible hint is set and it
            // is visible; other pages kept attached can be visible too, and the hint tells them
            // apart.
            if (f.getUserVisibleHint() && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabsShowTheirPageAndTitleAndSwipingDoesNot() {
        // The version number matches the one About shows later, so no update dialog appears over
        // the tabs.
        server.setVersionNum("1.0.0");
        MainAct act = main(PARENT, false);
        List<String> titles = Arrays.asList("考勤", "定位", "消息", "我的");
        List<Class<?>> pages = Arrays.asList(AttendanceFrag.class, LocationMainFrag.class, MessageFrag.class, MineFrag.class);
        assertEquals(titles, texts(act.findViewById(R.id.alphaIndicator)));
        // Tabs are visited out of order, so some switches skip pages.
        for (int i : new int[]{3, 1, 2, 0}) {
            tab(act, i);
            assertEquals(i, ((ViewPager) act.findViewById(R.id.mViewPager)).getCurrentItem());
            assertTrue(pages.get(i).isInstance(shown(act)));
            assertEquals(titles.get(i), title(act));
            // A parent sees no publish button on any tab.
            assertNull("a parent gets no publish button", publishButton(act));
        }
        // A swipe to the left, which an ordinary ViewPager turns into the next page.
        tab(act, 1);
        ViewPager pager = act.findViewById(R.id.mViewPager);
        int w = pager.getWidth();
        // Ten events 10 ms apart, with x = w * (0.9 - 0.1k): down at 0.9 of the width when k = 0,
        // eight moves, and up at 0 when k = 9. The pager staying on page 1 shows swiping is off.
        for (int k = 0; k <= 9; k++) {
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == 9 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 10 * k, action, w * (0.9f - 0.1f * k), 300, 0));
        }
        settle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("定位", title(act));
    }

    @Test
    public void teacherPublishSheetOpensTheNoticeEditorOfItsType() {
        server.setVersionNum("1.0.0");
        MainAct act = main(TEACHER, true);
        // The publish button shows on the notices tab, tab 2.
        tab(act, 2);
        publishButton(act).performClick();
        Dialog sheet = dialogWith("发布班级通知");
        assertEquals(Arrays.asList("发布班级通知", "发布学校通知"), texts(root(sheet)));
        click(root(sheet), "发布学校通知");
        Intent school = waitForStartedActivity();
        assertEquals(MessageLaunchAct.class.getName(), school.getComponent().getClassName());
        // The school notice gets type "2" and the class notice type "1".
        assertEquals("2", school.getStringExtra("type"));
        // The sheet closes once an entry is picked.
        assertFalse(sheet.isShowing());
        publishButton(act).performClick();
        click(root(dialogWith("发布班级通知")), "发布班级通知");
        assertEquals("1", waitForStartedActivity().getStringExtra("type"));
        tab(act, 3);
        assertNull("the button stays on the notices tab", publishButton(act));

        // A teacher whose is_send_notice is "0" may publish class notices only.
        MainAct other = main("13900000002", true);
        tab(other, 2);
        publishButton(other).performClick();
        // Only the class entry is listed.
        assertEquals(Arrays.asList("发布班级通知"), texts(root(dialogWith("发布班级通知"))));
    }

    @Test
    public void newerVersionOffersTheDownloadAndPermissionsAreAsked() {
        server.setVersionNum("1.1.0");
        // A relative update path is joined to the server's files route to form the download URL.
        server.setUpdateFile("update/app-release.apk");
        MainAct act = main(PARENT, false);
        // The start-up permission request asks for storage read, storage write and the camera, in
        // that order.
        ShadowActivity.PermissionsRequest asked = shadowOf(act).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        Dialog update = dialogWith("更新");
        assertNotNull(update);
        assertTrue(texts(root(update)).containsAll(Arrays.asList("发现新版本：", "1.1.0",
                "1. 新增孩子足迹回放\n2. 优化班讯图片显示\n3. 修复已知问题", "以后再说")));
        // Tapping update puts exactly one request into the DownloadManager.
        click(root(update), "更新");
        DownloadManager dm = (DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        Cursor c = dm.query(new DownloadManager.Query());
        assertTrue(c.moveToFirst());
        assertEquals(server.baseUrl() + "files/update/app-release.apk", c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)));
        // The file is saved under Download with the version in its name.
        assertTrue(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).endsWith("/Download/briraria_v1.1.0.apk"));
        TextView button = update.findViewById(R.id.update_btn);
        assertEquals("下载程序", button.getText().toString());
        // The code asks each second how the download goes; once done, the button offers to install it.
        long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        // Marks the download done; a second of looper time lets the status poll see it.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        idleFor(1000);
        assertEquals("安装程序", button.getText().toString());
        assertTrue(button.isEnabled());

        // The user keeps storage and refuses the camera for good: the code tells that only part was granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result array follows the requested order: both storage permissions granted, the
        // camera denied.
        act.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("部分权限获取成功", latestToast());
    }

    @Test
    public void sameOrOlderVersionShowsNothingAndABadPackageUrlIsRefused() {
        // Neither a version equal to the app's nor an older one brings up the update dialog.
        for (String version : new String[]{"1.0.0", "0.9.12"}) {
            server.setVersionNum(version);
            main(PARENT, false);
            assertNull(version, dialogWith("更新"));
        }
        // Those starts showed no toast either.
        assertNull(latestToast());
        server.setVersionNum("1.0.1");
        // This malformed update URL is refused with a toast and no dialog.
        server.setUpdateFile("http://update server/app.apk");
        main(PARENT, false);
        assertEquals("非法App更新路径", latestToast());
        assertNull(dialogWith("更新"));
    }

    @Test
    public void backTwiceWithinTwoSecondsSendsTheAppToTheBackground() throws InterruptedException {
        server.setVersionNum("1.0.0");
        MainAct act = main(PARENT, false);
        // Only a key-down event is dispatched each time.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        act.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", latestToast());
        Thread.sleep(2100); // the code reads the wall clock
        act.dispatchKeyEvent(back);
        // The second press came more than two seconds later, so it only showed the warning toast
        // again.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse("a press after 2 s only warns again", shadowOf(act).isTaskMovedToBack());
        // The third press follows the second within two seconds, moving the task to the back
        // without finishing the activity.
        act.dispatchKeyEvent(back);
        assertTrue(shadowOf(act).isTaskMovedToBack());
        assertFalse(act.isFinishing());
    }

    @Test
    public void mineTabRowsByRoleAndItsMenu() {
        server.setVersionNum("1.0.0");
        MainAct act = main(PARENT, false);
        tab(act, 3);
        // The Mine page's view, read after switching to tab 3.
        View mine = shown(act).getView();
        List<String> rows = texts(mine);
        assertTrue(rows.containsAll(Arrays.asList("我的小孩", "我要缴费", "发现", "修改密码", "用户帮助", "关于", "退出")));
        // The class row is for teachers only.
        assertFalse(rows.contains("我的班级"));
        tap(mine, "用户帮助");
        // The help row only shows a toast.
        assertEquals("用户帮助", latestToast());
        tap(mine, "修改密码");
        assertEquals(VerifyPhoneAct.class.getName(), waitForStartedActivity().getComponent().getClassName());
        tap(mine, "关于");
        Intent about = waitForStartedActivity();
        assertEquals(AboutAct.class.getName(), about.getComponent().getClassName());
        AboutAct aboutAct = launch(about);
        // About shows the version name after a "V " prefix.
        assertEquals("V 1.0.0", ((TextView) aboutAct.findViewById(R.id.act_version_text)).getText().toString());

        // 退出 asks first: 取消 keeps every screen open.
        tap(mine, "退出");
        Dialog ask = dialogWith("确认退出？");
        click(root(ask), "取消");
        assertFalse(ask.isShowing());
        assertFalse(act.isFinishing() || aboutAct.isFinishing());
        // 确认 in AboutAct closes every open screen.
        VerifyPhoneAct verify = launch(VerifyPhoneAct.class);
        // A third screen is open, and the exit is started from About rather than the Mine tab, to
        // show that confirming finishes every open screen.
        click(root(aboutAct), "退出");
        click(root(dialogWith("确认退出？")), "确认");
        for (Activity open : new Activity[]{act, aboutAct, verify}) {
            assertTrue(open.getClass().getSimpleName(), open.isFinishing());
        }

        MainAct teacher = main(TEACHER, true);
        tab(teacher, 3);
        View teacherMine = shown(teacher).getView();
        assertTrue(texts(teacherMine).contains("我的班级"));
        // The child and payment rows are for parents only.
        assertFalse(texts(teacherMine).contains("我的小孩") || texts(teacherMine).contains("我要缴费"));
        // Exiting from the teacher's Mine tab also finishes an About screen that was opened
        // separately.
        AboutAct second = launch(AboutAct.class);
        tap(teacherMine, "退出");
        click(root(dialogWith("确认退出？")), "确认");
        assertTrue(teacher.isFinishing() && second.isFinishing());
    }

    @Test
    public void screensWithoutLayoutOpenAndClose() {
        // Each of these screens starts, finishes on Back and reaches destroyed through pause, stop
        // and destroy.
        for (Class<? extends Activity> cls : Arrays.asList(FoundDetailAct.class, HandFeePaidAct.class,
                HandFeePaidHistoryAct.class, HandFeePaidSuccessAct.class)) {
            // setup takes the screen through create, start and resume and makes it visible.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls).setup();
            screen.get().onBackPressed();
            assertTrue(screen.get().isFinishing());
            screen.pause().stop().destroy();
            assertTrue(screen.get().isDestroyed());
        }
    }
}
