package briraria.com.mobile.attendance;

import static briraria.com.mobile.attendance.AttendanceJobsTest.list;
import static briraria.com.mobile.attendance.AttendanceJobsTest.mainAs;
import static briraria.com.mobile.attendance.AttendanceJobsTest.pullToRefresh;
import static briraria.com.mobile.attendance.AttendanceJobsTest.row;
import static briraria.com.mobile.attendance.AttendanceJobsTest.rows;
import static briraria.com.mobile.attendance.AttendanceJobsTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import briraria.com.mobile.AppTestBase;
import briraria.com.mobile.R;
import briraria.com.mobile.ui.act.found.FoundAct;
import briraria.com.mobile.ui.act.found.FoundDetailAct;
import briraria.com.mobile.ui.act.found.FoundFrag;
import briraria.com.mobile.ui.act.mine.CommonWebViewAct;

/** Articles: the Mine tab's 发现 row opens FoundAct; a tap on an article opens its page in CommonWebViewAct. */
public class ArticlesJobsTest extends AppTestBase {

    @Test
    public void mineRowOpensArticlesPagedByTen() throws Exception {
        Activity main = mainAs(PARENT);
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(3).performClick();
        settle();
        ((View) viewWithText(root(main), "发现").getParent()).performClick(); // the row ll_attendance
        Intent intent = waitForStartedActivity();
        assertEquals(FoundAct.class.getName(), intent.getComponent().getClassName());
        Activity found = launch(intent);
        assertTrue(texts(root(found)).contains("发现"));
        RecyclerView rv = list(found);
        waitUntil(() -> rows(rv).size() == 10);
        assertEquals(Arrays.asList("如何培养孩子的阅读习惯", "家庭教育周刊", "林静"), texts(row(rv, 0)));
        assertEquals("上下学路上的安全常识", texts(row(rv, 1)).get(0));

        scrollToEnd(rv);
        waitUntil(() -> rows(rv).size() == 14);
        assertEquals("鼓励孩子多参加体育运动", texts(row(rv, 13)).get(0));
        scrollToEnd(rv); // the short page ended paging
        assertEquals(14, rv.getAdapter().getItemCount());

        pullToRefresh(found);
        waitUntil(() -> rows(rv).size() == 10);
        assertEquals("如何培养孩子的阅读习惯", texts(row(rv, 0)).get(0));
    }

    @Test
    public void articleOpensItsPageAndBackWalksTheHistory() {
        Activity found = launch(FoundAct.class);
        RecyclerView rv = list(found);
        waitUntil(() -> rows(rv).size() == 10);
        String[][] articles = {{"如何培养孩子的阅读习惯", "A01"}, {"上下学路上的安全常识", "A02"}};
        for (int i = 0; i < 2; i++) {
            row(rv, i).performClick();
            CommonWebViewAct web = launch(waitForStartedActivity());
            assertTrue(texts(root(web)).contains(articles[i][0]));
            WebView wv = web.findViewById(R.id.web);
            ShadowWebView page = shadowOf(wv);
            String url = server.baseUrl() + "pages/" + articles[i][1] + ".html";
            assertEquals(url, page.getLastLoadedUrl());

            // what the engine reports while the page loads
            ProgressBar bar = web.findViewById(R.id.progressBar1);
            page.getWebViewClient().onPageStarted(wv, url, null);
            page.getWebChromeClient().onProgressChanged(wv, 40);
            assertEquals(View.VISIBLE, bar.getVisibility());
            assertEquals(40, bar.getProgress());
            page.getWebChromeClient().onProgressChanged(wv, 100);
            page.getWebViewClient().onPageFinished(wv, url);
            assertEquals(View.GONE, bar.getVisibility());
            View empty = web.findViewById(R.id.emptyView);
            assertFalse(empty.isShown());
            if (i == 1) { // a page that fails to load shows the empty view with the reason
                page.getWebViewClient().onReceivedError(wv, -2, "net::ERR_NAME_NOT_RESOLVED", url);
                assertEquals(Arrays.asList("页面加载失败", "net::ERR_NAME_NOT_RESOLVED"), texts(empty));
            }

            // a link followed inside the page: back returns to the article first, then closes
            page.pushEntryToHistory(url);
            page.pushEntryToHistory(server.baseUrl() + "pages/A03.html");
            pressBack(web);
            assertFalse(web.isFinishing());
            assertEquals(url, wv.getOriginalUrl());
            pressBack(web);
            assertTrue(web.isFinishing());
        }
    }

    private static void pressBack(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** FoundFrag hosted in a screen and made visible, as a tab is. */
    private static FoundFrag showFoundFrag() {
        FoundDetailAct host = launch(FoundDetailAct.class);
        FoundFrag frag = FoundFrag.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        frag.setUserVisibleHint(true);
        return frag;
    }

    /** The app never shows FoundFrag; hosted in a screen and made visible, it lists the same articles and opens them. */
    @Test
    public void foundFragLoadsWhenShown() {
        RecyclerView rv = list(showFoundFrag().getActivity());
        waitUntil(() -> rows(rv).size() == 10);
        assertEquals(Arrays.asList("如何培养孩子的阅读习惯", "家庭教育周刊", "林静"), texts(row(rv, 0)));
        row(rv, 1).performClick();
        Intent intent = waitForStartedActivity();
        assertEquals("上下学路上的安全常识", intent.getBundleExtra("param").getString("title"));
    }

    /** Coming back to the list, or showing the tab again, empties it at once: a scroll before the reply finds no stale rows. */
    @Test
    public void reloadEmptiesTheListBeforeTheReply() {
        ActivityController<FoundAct> screen = Robolectric.buildActivity(FoundAct.class).setup();
        RecyclerView rv = list(screen.get());
        waitUntil(() -> rows(rv).size() == 10);
        row(rv, 9);
        screen.pause().resume(); // back from an article's page
        rv.scrollBy(0, -300);
        waitUntil(() -> rows(rv).size() == 10);

        FoundFrag frag = showFoundFrag();
        RecyclerView frv = list(frag.getActivity());
        waitUntil(() -> rows(frv).size() == 10);
        row(frv, 9);
        frag.setUserVisibleHint(false);
        frag.setUserVisibleHint(true);
        frv.scrollBy(0, -300);
        waitUntil(() -> rows(frv).size() == 10);
    }

    /** Ten articles end on an empty second page; with none the empty view shows; a reply with no data changes nothing. */
    @Test
    public void articlesEndOnAnEmptyPageOrShowTheEmptyView() throws Exception {
        try {
            server.keepArticles(10);
            FoundAct found = launch(FoundAct.class);
            RecyclerView rv = list(found);
            waitUntil(() -> rows(rv).size() == 10);
            scrollToEnd(rv);
            waitForToast("无更多数据！");
            assertEquals(10, rv.getAdapter().getItemCount()); // the load-more footer is gone

            server.keepArticles(0);
            pullToRefresh(found);
            waitUntil(() -> texts(rv).equals(Arrays.asList("暂无数据", "点击重新加载")));
            server.answerNoData("articalList");
            ((View) viewWithText(rv, "暂无数据").getParent()).performClick();
            settle();
            assertTrue(rows(rv).isEmpty());
        } finally {
            stopServer();
            startServer();
        }
    }

    /** FoundFrag: a failed load shows the empty view, whose tap reloads; ten articles end on the empty page. */
    @Test
    public void foundFragShowsTheFailureAndEndsOnAnEmptyPage() {
        String base = System.getProperty("api.base.url");
        try {
            server.keepArticles(10);
            System.setProperty("api.base.url", "http://127.0.0.1:1/");
            RecyclerView rv = list(showFoundFrag().getActivity());
            waitUntil(() -> texts(rv).contains("暂无数据"));
            System.setProperty("api.base.url", base);
            ((View) viewWithText(rv, "暂无数据").getParent()).performClick();
            waitUntil(() -> rows(rv).size() == 10);
            scrollToEnd(rv);
            waitForToast("无更多数据！");
            assertEquals(10, rv.getAdapter().getItemCount());
        } finally {
            System.setProperty("api.base.url", base);
            stopServer();
            startServer();
        }
    }
}
