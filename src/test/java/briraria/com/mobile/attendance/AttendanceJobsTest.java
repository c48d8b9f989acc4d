/*
 * Drives the attendance list on the main screen and in the attendance screen against the test
 * server: a parent signs in, the test waits for the first page of records, pages on by scrolling
 * to the footer, and refreshes through the swipe layout's listener. The static helpers that sign
 * in to the main screen, find the list, read its rows, scroll to its end and pull to refresh are
 * also imported by the articles tests, so their ids and waits are shared. Replies arrive
 * asynchronously, so each test waits on the adapter's data rather than asserting at once.
 */
package briraria.com.mobile.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import briraria.com.mobile.AppTestBase;
import briraria.com.mobile.R;
import briraria.com.mobile.ui.act.mine.AttendanceAct;
import briraria.com.mobile.ui.weiget.imagePager.ImagePagerActivity;

/** The attendance tab (AttendanceFrag in MainAct), AttendanceAct, and a record's photo in the picture pager. */
public class AttendanceJobsTest extends AppTestBase {

    /** Signs in as a parent and opens the main screen, its storage and camera permissions granted. */
    static Activity mainAs(String parent) {
        Intent main = signIn(parent, PASSWORD, false);
        // Granted before the launch, so the permissions are already held when the main screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return launch(main);
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_msg);
    }

    /**
     * Returns the adapter's data list, not its item count, so a load-more footer is never counted:
     * with ten records the data size is 10 while getItemCount is 11.
     */
    public static List<?> rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the row is scrolled to first and the loop is idled briefly to let the layout pass run.
        rv.scrollToPosition(position);
        idleFor(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the last row (the load-more footer, if any) and waits out the screen's one-second delay. */
    public static void scrollToEnd(RecyclerView rv) {
        // The last position is the load-more footer while paging is open, so reaching it is what
        // asks for the next page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idleFor(100);
        // The first idle lets the scroll lay out; this longer one covers the delay before the next
        // page is asked for.
        idleFor(1000);
        settle();
    }

    /** What a swipe down does: the layout calls its refresh listener. */
    static void pullToRefresh(Activity a) throws Exception {
        // The support SwipeRefreshLayout keeps its listener in the private field mListener, so the
        // test reads it by reflection and calls onRefresh directly, with no gesture and no spinner
        // animation involved.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.sfl))).onRefresh();
    }

    private static int badge(View row) {
        TextView info = row.findViewById(R.id.fragment_item_found_create_type);
        // Compares a row by the resource its background drawable was created from, so the in and
        // out badges can be told apart by drawable id.
        return shadowOf(info.getBackground()).getCreatedFromResId();
    }

    @Test
    public void attendanceTabPagesByTenAndRefreshes() throws Exception {
        Activity main = mainAs(PARENT);
        RecyclerView rv = list(main);
        waitUntil(() -> rows(rv).size() == 10);
        assertEquals(11, rv.getAdapter().getItemCount()); // 10 rows and the load-more footer
        assertEquals(Arrays.asList("王小红", "二年级(1)班", "阳光实验小学", "2024-05-19 16:43:00", "离校"), texts(row(rv, 0)));
        assertEquals(Arrays.asList("王小明", "一年级(1)班", "阳光实验小学", "2024-05-19 07:52:00", "进校"), texts(row(rv, 1)));
        assertEquals(R.drawable.warn_round_bt, badge(row(rv, 0)));
        assertEquals(R.drawable.green_round_bt, badge(row(rv, 1)));

        // After the second page the data holds 10 + 4 = 14 records.
        scrollToEnd(rv); // page 2 holds the last 4 records
        waitUntil(() -> rows(rv).size() == 14);
        assertEquals(Arrays.asList("王小明", "一年级(1)班", "阳光实验小学", "2024-05-13 07:40:00", "进校"), texts(row(rv, 13)));
        scrollToEnd(rv); // a short page ended paging: the footer goes and nothing more is asked for
        assertEquals(14, rv.getAdapter().getItemCount());
        assertEquals(14, rows(rv).size());

        // A refresh replaces the 14 rows with page one instead of appending to them, and the
        // footer comes back, so the count returns to 11.
        pullToRefresh(main);
        waitUntil(() -> rows(rv).size() == 10);
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("2024-05-19 16:43:00", texts(row(rv, 0)).get(3));
    }

    @Test
    public void recordPhotoOpensThePager() {
        Activity main = mainAs(PARENT);
        RecyclerView rv = list(main);
        waitUntil(() -> rows(rv).size() == 10);
        // Paired with the rows by index: the first row's photo is p2, the second row's is p1.
        String[] photos = {"photos/p2.png", "photos/p1.png"}; // 王小红, 王小明
        for (int i = 0; i < 2; i++) {
            row(rv, i).findViewById(R.id.fragment_item_found_img).performClick();
            Intent intent = waitForStartedActivity();
            List<String> urls = intent.getStringArrayListExtra("image_urls");
            // The intent carries a one-element list: the record's photo path joined to the
            // server's files prefix.
            assertEquals(Arrays.asList(server.baseUrl() + "files/" + photos[i]), urls);
            ImagePagerActivity pager = launch(intent);
            // The indicator reads current position plus one over the page count, so a single photo
            // gives 1/1.
            assertEquals("1/1", ((TextView) pager.findViewById(R.id.act_image_pager_indicator)).getText().toString());
            ViewPager vp = pager.findViewById(R.id.act_image_pager_vp);
            assertEquals(1, vp.getAdapter().getCount());
            assertEquals(0, vp.getCurrentItem());
            ImageView photo = vp.findViewById(R.id.img_iv);
            waitUntil(() -> photo.getDrawable() != null); // the downloaded picture
        }
    }

    @Test
    public void noRecordsShowsTheEmptyViewAndATapReloads() {
        // This account has no attendance records on the test server, so the first load ends on the
        // empty view.
        Activity main = mainAs("13800000002");
        RecyclerView rv = list(main);
        waitUntil(() -> texts(rv).contains("暂无数据"));
        assertEquals(Arrays.asList("暂无数据", "点击重新加载"), texts(rv));
        View empty = viewWithText(rv, "暂无数据");
        ((View) empty.getParent()).performClick();
        // Checked right after the tap with no wait, so the empty view must already be hidden when
        // the reload starts.
        assertFalse(texts(rv).contains("暂无数据")); // hidden while the reload runs
        waitUntil(() -> texts(rv).contains("暂无数据"));
        assertTrue(rows(rv).isEmpty());
    }

    @Test
    public void attendanceActShowsTheFailureThenRecordsOnRefresh() throws Exception {
        signIn(PARENT, PASSWORD, false);
        String base = System.getProperty("api.base.url");
        // Points the API at a port where nothing answers, so the first load fails with a
        // connection error toast and the list stays empty; the finally block restores the value so
        // later tests reach the server.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        try {
            AttendanceAct act = launch(AttendanceAct.class);
            assertTrue(texts(root(act)).contains("考勤"));
            waitUntil(() -> latestToast() != null && latestToast().contains("Failed to connect"));
            assertTrue(rows(list(act)).isEmpty());
            // Restored before the refresh so the second request reaches the test server.
            System.setProperty("api.base.url", base);
            pullToRefresh(act);
            waitUntil(() -> rows(list(act)).size() == 10);
            assertEquals("王小红", texts(row(list(act), 0)).get(0));
        } finally {
            System.setProperty("api.base.url", base);
        }
    }
}
