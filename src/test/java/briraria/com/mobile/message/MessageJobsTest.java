/*
 * Drives the notices tab and the publish screen end to end under Robolectric, against a local test
 * server that each test restarts so the seeded notices come back unchanged. Helpers sign a user
 * in, open the tab, and read rows through the RecyclerView's layout manager. Other helpers work
 * the publish screen's picture grid, system picker and text field. Publishing tests keep two
 * activities alive: the publish screen finishes after success, and the main screen still open
 * underneath is pulled to fetch the new notice. Failure cases point the api.base.url system
 * property at a closed port and restore it in finally.
 */
package briraria.com.mobile.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import briraria.com.mobile.AppTestBase;
import briraria.com.mobile.R;
import briraria.com.mobile.ui.act.MainAct;
import briraria.com.mobile.ui.act.message.MessageLaunchAct;
import briraria.com.mobile.ui.weiget.imagePager.ImagePagerActivity;
import briraria.com.mobile.ui.weiget.publish.PlusImageActivity;

/** Notices tab (MessageFrag) and publishing class and school notices (MessageLaunchAct). */
public class MessageJobsTest extends AppTestBase {

    /** Each test starts from the seed's notices. */
    @Before
    public void freshServer() {
        // Stopping before starting throws away notices published by an earlier test, so the counts
        // and row positions asserted below hold for every test.
        stopServer();
        startServer();
    }

    /** Signs in and opens the notices tab; its first page is asked for. */
    private static MainAct openNotices(String name, boolean teacher) {
        // Granted before the launch so permission checks made by the screens under test pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainAct main = launch(signIn(name, PASSWORD, teacher));
        // The tab is found by its label text, so the string resource must match what the tab bar
        // shows.
        click(root(main), main.getString(R.string.message_string));
        // The tab is shown once this returns, but its rows still arrive asynchronously, which is
        // why the tests poll with waitUntil.
        settle();
        return main;
    }

    private static RecyclerView list(MainAct main) {
        return main.findViewById(R.id.rv_msg);
    }

    private static List<String> row(MainAct main, int index) {
        // findViewByPosition returns null for rows not laid out, so callers scroll to an index
        // before reading it; in the rows read here, index 2 is school plus class and index 3 is
        // the content.
        return texts(list(main).getLayoutManager().findViewByPosition(index));
    }

    private static ViewGroup grid(MainAct main, int index) {
        // The row's nine-grid has one child per picture of the notice, so its child count is the
        // picture count (2, 0 and 5 in the tests).
        return list(main).getLayoutManager().findViewByPosition(index).findViewById(R.id.layout_nine_grid);
    }

    /** Pulls the list down as a finger does; the spinner's animation end (not run here) starts the refresh. */
    private static void pull(MainAct main) {
        ViewGroup sfl = main.findViewById(R.id.sfl);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y=10, moves ten steps of 60 pixels and lifts at y=610 after 120
        // ms, a 600-pixel drag.
        sfl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 10; i++) {
            sfl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + i * 60, 0));
        }
        sfl.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 610, 0));
        // The layout's last child is taken as the spinner; Robolectric does not play its
        // animation, so onAnimationEnd is called by reflection to start the refresh.
        ReflectionHelpers.callInstanceMethod(View.class, sfl.getChildAt(sfl.getChildCount() - 1), "onAnimationEnd");
    }

    /** Opens the teacher's publish sheet on the notices tab, taps item and answers the screen it opens. */
    private static MessageLaunchAct publishScreen(MainAct main, String item) {
        ViewGroup topbar = main.findViewById(R.id.topbar);
        ((ViewGroup) topbar.getChildAt(1)).getChildAt(0).performClick();
        click(root(latestDialog()), item);
        return launch(waitForStartedActivity());
    }

    private static GridView pictures(Activity act) {
        return act.findViewById(R.id.act_message_launch_gridView);
    }

    /** Scrolls the grid to the cell (this screen shows one row of cells at a time) and taps it. */
    private static void tapCell(Activity act, int position) {
        GridView grid = pictures(act);
        // setSelection brings the cell among the visible children, and getChildAt counts from the
        // first visible position: position 5 with first visible 3 taps child 2.
        grid.setSelection(position);
        settle();
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
    }

    /** Answers the system picker the add tile opened with count new picture files. */
    private static void pick(Activity act, int count) throws Exception {
        // The request intent is kept so the fake result is routed back to the same request.
        Intent request = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            File f = File.createTempFile("pick", ".png");
            f.deleteOnExit();
            // Each picture is one pixel wider than the one before (40, 41, 42 ...), so a shown
            // picture's width tells which picked file it came from.
            Bitmap b = Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The first file creates the ClipData and later files append items, so a multi-select
            // answer is one clip holding count items.
            if (clip == null) {
                clip = ClipData.newRawUri("", Uri.fromFile(f));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(f)));
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(act).receiveResult(request, Activity.RESULT_OK, data);
        settle();
    }

    private static void type(Activity act, String text) {
        ((EditText) ((ViewGroup) act.findViewById(R.id.act_message_launch_et_context)).getChildAt(0)).setText(text);
    }

    private static void submit(Activity act) {
        // Settling first lets pending work, such as the class list arriving, finish before the
        // tap.
        settle();
        act.findViewById(R.id.act_message_launch_submit).performClick();
    }

    @Test
    public void noticesTabListsPagesAndOpensAPicture() {
        MainAct main = openNotices(PARENT, false);
        // After the last page the count falls to 15, the fifteen notices, so the 11 and 16 seen
        // while paging each include one item that is not a notice.
        waitUntil(() -> list(main).getAdapter().getItemCount() == 11);
        assertEquals(Arrays.asList("李红", "2024-05-20 09:00:00", "阳光实验小学 一年级(1)班", "明天上午第二节课进行数学小测验，请家长提醒孩子复习。"), row(main, 0));
        assertEquals(2, grid(main, 0).getChildCount());
        // A school-wide notice shows the school name, a trailing space and no class, and its grid
        // is empty.
        assertEquals(Arrays.asList("李红", "2024-05-20 04:00:00", "阳光实验小学 ", "端午节放假安排：6月10日放假一天。"), row(main, 1));
        assertEquals(0, grid(main, 1).getChildCount());

        // Tapping the second picture opens the pager at index 1 of the notice's two URLs, so the
        // indicator reads 2/2.
        grid(main, 0).getChildAt(1).performClick();
        Intent pager = waitForStartedActivity();
        ImagePagerActivity viewer = launch(pager);
        assertTrue(pager.getStringArrayListExtra("image_urls").get(1).endsWith("notices/n2.png"));
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.act_image_pager_indicator)).getText().toString());

        // Each step scrolls to an index and polls, idling 100 ms per check: scrolling to 10 loads
        // the next page (16 items), and scrolling to 15 finds no more, leaving 15.
        for (int[] step : new int[][]{{10, 16}, {15, 15}}) {
            list(main).scrollToPosition(step[0]);
            waitUntil(() -> {
                idleFor(100);
                return list(main).getAdapter().getItemCount() == step[1];
            });
        }
        list(main).scrollToPosition(14);
        settle();
        // Index 14 is the last notice, one from another school with no class.
        assertEquals("育才第二小学开放日定于5月25日。", row(main, 14).get(3));
        assertEquals("育才第二小学 ", row(main, 14).get(2));
    }

    @Test
    public void noNoticesShowTheEmptyView() {
        MainAct main = openNotices("13800000002", false);
        // This parent has no notices; tapping the empty view reloads and shows it again together
        // with its retry hint.
        waitUntil(() -> texts(list(main)).contains("暂无数据"));
        click(list(main), "暂无数据");
        settle();
        assertEquals(Arrays.asList("暂无数据", "点击重新加载"), texts(list(main)));
    }

    @Test
    public void publishClassNoticeWithPictures() throws Exception {
        MainAct main = openNotices(TEACHER, true);
        MessageLaunchAct act = publishScreen(main, "发布班级通知");
        // The class name appears once the teacher's classes arrive, the first class being
        // preselected.
        waitUntil(() -> texts(root(act)).contains("一年级(1)班"));
        assertTrue(texts(root(act)).containsAll(Arrays.asList("发布班级通知", "选择班级")));
        click(root(act), "一年级(1)班");
        // The class picked in the dialog replaces the shown one; the new notice later appears with
        // this class in row 0.
        click(root(latestDialog()), "二年级(1)班");
        assertTrue(texts(root(act)).contains("二年级(1)班"));

        // Empty content is refused with a toast before anything is sent.
        submit(act);
        waitForToast("请输入要发布的内容!");

        // With no pictures, cell 0 is the add tile; six picked pictures fill the grid to six cells
        // with no add tile left.
        tapCell(act, 0);
        pick(act, 6);
        assertEquals(6, pictures(act).getCount());
        // Cell 1 is the second picture, so the preview opens at 2/6 and the delete removes the
        // 41-pixel one.
        tapCell(act, 1);
        Intent plusIntent = shadowOf(act).getNextStartedActivityForResult().intent;
        PlusImageActivity plus = launch(plusIntent);
        assertTrue(texts(root(plus)).contains("2/6"));
        click(root(plus), "删除");
        click(root(latestDialog()), "确定");
        plus.onBackPressed();
        // The preview answers with result code 11 and the five remaining paths; the test hands
        // that result back to the publish screen itself.
        assertEquals(11, shadowOf(plus).getResultCode());
        assertEquals(5, shadowOf(plus).getResultIntent().getStringArrayListExtra("img_list").size());
        shadowOf(act).receiveResult(plusIntent, 11, shadowOf(plus).getResultIntent());
        settle();
        // Five pictures plus the add tile make six cells again.
        assertEquals(6, pictures(act).getCount());

        type(act, "带图片的班级通知");
        submit(act);
        assertTrue(ShadowToast.showedToast("正在上传信息，请稍候..."));
        // The uploading toast comes first, then the success toast; the screen stays open and
        // finishes about a second later.
        waitForToast("发布成功！");
        assertFalse(act.isFinishing());
        idleFor(1000);
        assertTrue(act.isFinishing());

        // The main screen stayed alive under the publish screen, so pulling it fetches the new
        // notice.
        pull(main);
        waitUntil(() -> texts(list(main)).contains("带图片的班级通知"));
        assertEquals("阳光实验小学 二年级(1)班", row(main, 0).get(2));
        ViewGroup shown = grid(main, 0);
        assertEquals(5, shown.getChildCount());
        // The pictures load from the server in the order picked, whatever order the uploads finish in; the one
        // 41 pixels wide was deleted.
        waitUntil(() -> {
            StringBuilder widths = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                widths.append(((ImageView) shown.getChildAt(i)).getDrawable().getIntrinsicWidth()).append(' ');
            }
            return widths.toString().equals("40 42 43 44 45 ");
        });
        shown.getChildAt(1).performClick();
        String url = waitForStartedActivity().getStringArrayListExtra("image_urls").get(1);
        try (InputStream in = new URL(url).openStream()) {
            // The first two bytes are the JPEG start marker, so the stored picture is served as a
            // JPEG although PNG files were picked.
            assertEquals(0xFFD8, (in.read() << 8) | in.read());
        }
    }

    @Test
    public void pictureGridTakesAtMostSix() throws Exception {
        signIn(TEACHER, PASSWORD, true);
        // Opened directly with type "1", the class-notice form, so no publish sheet is involved.
        MessageLaunchAct act = launch(new Intent(RuntimeEnvironment.getApplication(), MessageLaunchAct.class).putExtra("type", "1"));
        tapCell(act, 0);
        pick(act, 4);
        // Four pictures plus the add tile give 5 cells; picking three more from the add tile at
        // cell 4 stops at six cells with no add tile, so cell 5 is a picture.
        assertEquals(5, pictures(act).getCount());
        tapCell(act, 4);
        pick(act, 3);
        assertEquals(6, pictures(act).getCount());
        tapCell(act, 5);
        Intent preview = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(PlusImageActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the tapped position and all six paths.
        assertEquals(5, preview.getIntExtra("position", -1));
        assertEquals(6, preview.getStringArrayListExtra("img_list").size());
    }

    @Test
    public void publishSchoolNotice() {
        // This teacher's publish sheet has no school-notice item, while the TEACHER account's
        // sheet has one.
        MainAct other = openNotices("13900000002", true);
        ((ViewGroup) ((ViewGroup) other.findViewById(R.id.topbar)).getChildAt(1)).getChildAt(0).performClick();
        assertFalse(texts(root(latestDialog())).contains("发布学校通知"));

        MainAct main = openNotices(TEACHER, true);
        MessageLaunchAct act = publishScreen(main, "发布学校通知");
        assertTrue(texts(root(act)).containsAll(Arrays.asList("发布学校通知", "当前学校", "阳光实验小学")));
        type(act, "全校运动会通知");
        submit(act);
        waitForToast("发布成功！");
        pull(main);
        waitUntil(() -> texts(list(main)).contains("全校运动会通知"));
        // A school notice shows the school name and a trailing space in place of a class.
        assertEquals("阳光实验小学 ", row(main, 0).get(2));

        MainAct parent = openNotices(PARENT, false);
        waitUntil(() -> texts(list(parent)).contains("全校运动会通知"));
        // A parent at the same school sees the new school notice at the top of the list.
        assertEquals(Arrays.asList("阳光实验小学 ", "全校运动会通知"), row(parent, 0).subList(2, 4));
    }

    /** Showing the tab again empties the list at once (a scroll before the reply finds no stale rows); a failed refresh shows the empty view. */
    @Test
    public void noticesTabReloadsAndShowsAFailure() {
        MainAct main = openNotices(PARENT, false);
        waitUntil(() -> list(main).getAdapter().getItemCount() == 11);
        // Scrolled down before leaving the tab, so on return a scroll up would hit old rows if the
        // list were not emptied.
        list(main).scrollToPosition(9);
        settle();
        ViewGroup tabs = main.findViewById(R.id.alphaIndicator);
        // Tapping tab 3 and then tab 2 leaves the notices tab and shows it again.
        tabs.getChildAt(3).performClick();
        tabs.getChildAt(2).performClick();
        list(main).scrollBy(0, -300);
        waitUntil(() -> list(main).getAdapter().getItemCount() == 11);

        String base = System.getProperty("api.base.url");
        // Port 1 on loopback refuses connections, so each request fails until the property is
        // restored.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        try {
            pull(main);
            waitUntil(() -> texts(list(main)).contains("暂无数据"));
            // Restored before the retry so tapping the empty view reloads from the server; finally
            // restores it again if an assertion fails first.
            System.setProperty("api.base.url", base);
            ((View) viewWithText(list(main), "暂无数据").getParent()).performClick();
            waitUntil(() -> list(main).getAdapter().getItemCount() == 11);
        } finally {
            System.setProperty("api.base.url", base);
        }
    }

    /** A class notice cannot be sent while the teacher's classes failed to load. */
    @Test
    public void classNoticeNeedsAClass() {
        signIn(TEACHER, PASSWORD, true);
        String base = System.getProperty("api.base.url");
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        try {
            MessageLaunchAct act = launch(new Intent(RuntimeEnvironment.getApplication(), MessageLaunchAct.class).putExtra("type", "1"));
            // The classes request fails with the request-error toast, leaving no class to choose;
            // submitting content then asks for a class and the screen stays open.
            waitForToast(act.getString(R.string.request_error));
            System.setProperty("api.base.url", base);
            type(act, "班级通知");
            submit(act);
            waitForToast("请选择班级!");
            assertFalse(act.isFinishing());
        } finally {
            System.setProperty("api.base.url", base);
        }
    }
}
