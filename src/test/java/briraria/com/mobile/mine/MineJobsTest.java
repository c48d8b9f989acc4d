/*
 * Runs the Mine tab's screens against the test server: each test signs in, opens Mine, taps a row
 * and launches the activity that row starts. Helpers wait for RecyclerView rows, tap rows by
 * adapter position and read visible texts. The binding helpers drive the locator-card screen and
 * check its success dialog. Fee tests go from the child list to the plan chooser and on to the
 * payment screen, where WeChat's answers are fed in as intents to WXPayEntryActivity. Failing
 * requests are forced by pointing api.base.url at a closed port or a missing path, then restoring
 * it in finally.
 */
package briraria.com.mobile.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static briraria.com.mobile.attendance.AttendanceJobsTest.rows;
import static briraria.com.mobile.attendance.AttendanceJobsTest.scrollToEnd;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayResultActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import briraria.com.mobile.AppTestBase;
import briraria.com.mobile.R;
import briraria.com.mobile.ui.act.MainAct;
import briraria.com.mobile.ui.act.mine.MyChildAct;
import briraria.com.mobile.ui.act.mine.PayChooseAct;
import briraria.com.mobile.wxapi.WXPayEntryActivity;

/** The Mine tab's jobs: children and their locator cards, fees and payment, the teacher's classes. */
public class MineJobsTest extends AppTestBase {

    /** Signs in, opens the Mine tab and taps one of its rows; answers the screen it opens. */
    private static Intent fromMine(String phone, boolean teacher, int row) {
        MainAct main = launch(signIn(phone, PASSWORD, teacher));
        click(root(main), "我的");
        settle();
        // Started intents queue up; draining them here makes the next one read the screen the row
        // starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // MainAct's own permission requests
        }
        main.findViewById(row).performClick();
        return waitForStartedActivity();
    }

    private static RecyclerView list(Activity a, int id, int rows) {
        RecyclerView rv = a.findViewById(id);
        // The list fills asynchronously, so this waits until at least rows children are laid out.
        waitUntil(() -> rv.getChildCount() >= rows);
        return rv;
    }

    private static Activity tapRow(RecyclerView rv, int position) {
        settle();
        // findViewHolderForAdapterPosition is null for positions not laid out, so only rows on
        // screen can be tapped; settling first lays them out.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return launch(waitForStartedActivity());
    }

    private static List<String> texts(Activity a) {
        return texts(root(a));
    }

    private static void bind(Activity bond, String code) {
        settle();
        ((EditText) bond.findViewById(R.id.tv_bands_code)).setText(code);
        click(root(bond), "绑定");
    }

    private static void assertDone(Activity bond, String code) {
        // Success shows as a dialog titled with the success text; an empty code means unbind,
        // after which the input and its cancel area show with empty text, and otherwise the bound
        // area shows the code as text.
        waitUntil(() -> "操作成功".equals(String.valueOf(shadowOf(ShadowDialog.getLatestDialog()).getTitle())));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(code.isEmpty(), bond.findViewById(R.id.act_my_child_bond_cancel).isShown());
        assertEquals(!code.isEmpty(), bond.findViewById(R.id.act_my_child_bond_ok).isShown());
        TextView field = bond.findViewById(code.isEmpty() ? R.id.tv_bands_code : R.id.tv_bands_code_text);
        assertEquals(code, field.getText().toString());
    }

    @Test
    public void childrenShowTheirCardsAndBindAndUnbind() {
        Intent intent = fromMine(PARENT, false, R.id.ll_child);
        assertEquals(MyChildAct.class.getName(), intent.getComponent().getClassName());
        // Built with a controller rather than launch so the test can pause and resume it, which
        // reloads the list.
        ActivityController<MyChildAct> children = Robolectric.buildActivity(MyChildAct.class, intent).setup();
        Activity a = children.get();
        RecyclerView rv = list(a, R.id.rv_alert_history, 3);
        // Three children: two show a locator code, the third is unbound.
        assertEquals(Arrays.asList("我的小孩", "王小明", "阳光实验小学", "一年级(1)班", "定位器编码：", "LC1001", "王小红", "阳光实验小学",
                "二年级(1)班", "定位器编码：", "LC1002", "王小刚", "育才第二小学", "三年级(3)班", "未绑定定位器"), texts(a));

        Activity bound = tapRow(rv, 0);
        assertTrue(texts(bound).containsAll(Arrays.asList("王小明", "一年级(1)班", "LC1001", "解除绑定")));
        bound.finish();

        Activity bond = tapRow(rv, 2);
        assertTrue(texts(bond).containsAll(Arrays.asList("王小刚", "育才第二小学", "三年级(3)班", "未绑定定位器，请输入定位器编码")));
        bind(bond, "");
        waitForToast("请输入绑定码");
        bind(bond, "LC1001");
        // A code already held by another child is refused, and the unbound view stays.
        waitForToast("该定位卡已被其他孩子绑定");
        assertTrue(bond.findViewById(R.id.act_my_child_bond_cancel).isShown());
        bind(bond, "LC1003");
        assertDone(bond, "LC1003");
        bond.finish();
        // Pausing and resuming reloads the list, which now shows the new code.
        children.pause().resume();
        waitUntil(() -> texts(a).contains("LC1003"));
        assertFalse(texts(a).contains("未绑定定位器"));

        bond = tapRow(rv, 2);
        click(root(bond), "解除绑定");
        Dialog ask = latestDialog();
        assertTrue(texts(root(ask)).contains("是否取消绑定?"));
        // Cancelling the confirm dialog keeps the binding and its bound view.
        click(root(ask), "取消");
        settle();
        assertTrue(bond.findViewById(R.id.act_my_child_bond_ok).isShown());
        click(root(bond), "解除绑定");
        click(root(latestDialog()), "确定");
        assertDone(bond, "");
        bond.finish();
        children.pause().resume();
        waitUntil(() -> texts(a).contains("未绑定定位器") && !texts(a).contains("LC1003"));
    }

    @Test
    public void childrenPageByTenAndAFailedReloadEmptiesTheList() {
        ActivityController<MyChildAct> children = Robolectric.buildActivity(MyChildAct.class,
                fromMine("13800000003", false, R.id.ll_child)).setup();
        RecyclerView rv = list(children.get(), R.id.rv_alert_history, 1);
        // This parent has ten children, a full page, so scrolling to the end asks for a second
        // page.
        waitUntil(() -> rows(rv).size() == 10); // ten children: a full first page
        scrollToEnd(rv); // the second page is empty
        // Either the no-more toast comes or rows grow; the count check after shows no rows or
        // footer were added.
        waitUntil(() -> "无更多数据！".equals(latestToast()) || rows(rv).size() > 10);
        assertEquals(10, rv.getAdapter().getItemCount()); // and no load-more footer

        // Back on the screen, the reload fails: the old rows go, the empty view shows.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        try {
            // The reload on resume fails, shown as a connection-error toast.
            children.pause().resume();
            waitUntil(() -> latestToast().contains("Failed to connect"));
        } finally {
            System.setProperty("api.base.url", server.baseUrl());
        }
        settle();
        assertEquals(Arrays.asList("暂无数据", "点击重新加载"), texts(rv));
    }

    private static RadioButton plan(Activity choose, int row, int col) {
        // The plan radio buttons sit in rows inside the group; row and col index a row, then a
        // button in it.
        ViewGroup group = choose.findViewById(R.id.act_hand_fee_choose_radiogroup);
        return (RadioButton) ((ViewGroup) group.getChildAt(row)).getChildAt(col);
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitForPlan(Activity choose, String fee, String deadline) {
        waitUntil(() -> fee.equals(shown(choose, R.id.act_hand_fee_choose_charge_fee))
                && deadline.equals(shown(choose, R.id.act_hand_fee_choose_new_deadline)));
    }

    @Test
    public void feesListPlansDeadlinesAndOrder() {
        Activity fees = launch(fromMine(PARENT, false, R.id.ll_paid));
        RecyclerView rv = list(fees, R.id.rv_children, 3);
        assertEquals(Arrays.asList("我要缴费", "王小明", "阳光实验小学", "一年级(1)班", "缴费到期：", "2023-08-31", "王小红", "阳光实验小学",
                "二年级(1)班", "缴费到期：", "2030-08-31", "王小刚", "育才第二小学", "三年级(3)班", "缴费到期："), texts(fees));

        settle();
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent toChoose = waitForStartedActivity();
        // The plans do not arrive (no such path): nothing is chosen yet.
        System.setProperty("api.base.url", server.baseUrl() + "gone/");
        Activity choose;
        try {
            choose = launch(toChoose);
            settle();
        } finally {
            System.setProperty("api.base.url", server.baseUrl());
        }
        click(root(choose), "提交订单");
        waitForToast("请先选择一个收费模式!");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        choose = launch(toChoose);
        assertTrue(texts(choose).containsAll(Arrays.asList("王小红", "阳光实验小学", "二年级(1)班", "2030-08-31")));
        // The one-month plan is preselected: 30.0, moving the 2030-08-31 deadline to 2030-09-30.
        waitForPlan(choose, "30.0", "2030-09-30");
        assertEquals(2, ((ViewGroup) choose.findViewById(R.id.act_hand_fee_choose_radiogroup)).getChildCount());
        assertEquals("1个月", plan(choose, 0, 0).getText().toString());
        assertTrue(plan(choose, 0, 0).isChecked());
        assertEquals("两年", plan(choose, 1, 1).getText().toString());
        assertEquals("", plan(choose, 1, 3).getText().toString());
        plan(choose, 0, 2).performClick();
        // The third plan of the first row costs 85.0 and adds three months, giving 2030-11-30.
        waitForPlan(choose, "85.0", "2030-11-30");
        // The last cell of the second row has empty text, and tapping it leaves the fee at 85.0.
        plan(choose, 1, 3).performClick();
        settle();
        assertEquals("85.0", shown(choose, R.id.act_hand_fee_choose_charge_fee));
        settle();
        click(root(choose), "提交订单");
        Intent toPay = waitForStartedActivity();
        // The order id starts with PO, and the payment screen shows the chosen fee.
        assertTrue(toPay.getStringExtra("pay_order_id").startsWith("PO"));
        assertTrue(texts(launch(toPay)).contains("85.0"));

        choose = tapRow(rv, 2);
        LocalDate today = LocalDate.now();
        // A child with no deadline starts from today, so one month gives today plus one month and
        // one year costs 320.0 and gives today plus twelve months.
        assertEquals(today.toString(), shown(choose, R.id.act_hand_fee_choose_original_deadline));
        waitForPlan(choose, "30.0", today.plusMonths(1).toString());
        click(root(choose), "一年");
        waitForPlan(choose, "320.0", today.plusMonths(12).toString());
    }

    @Test
    public void payByWeChatOrAlipayStaysUnpaidUntilWeChatAnswersPaid() {
        Activity fees = launch(fromMine(PARENT, false, R.id.ll_paid));
        Activity choose = tapRow(list(fees, R.id.rv_children, 3), 0);
        waitForPlan(choose, "30.0", LocalDate.now().plusMonths(1).toString());
        click(root(choose), "提交订单");
        PayChooseAct pay = launch(waitForStartedActivity());
        assertTrue(texts(pay).contains("30.0"));
        assertTrue(((RadioButton) pay.findViewById(R.id.weChat)).isChecked());

        click(root(pay), "确认支付");
        // The WeChat SDK logs a failed sendReq here; no toast follows, the screen stays open and
        // nothing starts.
        waitUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed")));
        settle();
        assertNull(latestToast());
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        pay.findViewById(R.id.ali_click).performClick();
        assertTrue(((RadioButton) pay.findViewById(R.id.alipay)).isChecked());
        assertFalse(((RadioButton) pay.findViewById(R.id.weChat)).isChecked());
        click(root(pay), "确认支付");
        // The Alipay attempt fails with a toast and the screen stays open.
        waitForToast("支付失败");
        assertFalse(pay.isFinishing());

        // WeChat's answers, as the WeChat app sends them to WXPayEntryActivity: cancelled, then paid.
        for (int errCode : new int[] {PayResp.ErrCode.ERR_USER_CANCEL, PayResp.ErrCode.ERR_OK}) {
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            Bundle answer = new Bundle();
            resp.toBundle(answer);
            Intent fromWeChat = new Intent(pay, WXPayEntryActivity.class).putExtras(answer)
                    .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                    .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                    .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm")); // the SDK's checksum
            Activity entry = launch(fromWeChat);
            settle();
            assertTrue(entry.isFinishing());
            assertEquals(errCode == 0, pay.isFinishing());
        }
        // After the paid answer a PayResultActivity starts with type 120.
        Intent result = waitForStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(120, result.getIntExtra("type", 0));

        // An intent that does not come from WeChat posts nothing.
        assertTrue(launch(new Intent(pay, WXPayEntryActivity.class)).isFinishing());
    }

    @Test
    public void teacherClassesPagedAndTheirStudents() {
        Activity classes = launch(fromMine(TEACHER, true, R.id.ll_class));
        RecyclerView rv = list(classes, R.id.rv_msg, 3);
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        assertEquals(Arrays.asList("我的班级", "一年级(1)班", ">", "一年级(2)班", ">", "二年级(1)班"), texts(classes).subList(0, 6));
        // Paging later adds three classes yet the count rises only from 11 to 13, so 11 includes
        // one item that is not a class.
        assertEquals(11, adapter.getItemCount());
        // Scrolling to the end loads the next page (3 classes), after which paging stops.
        waitUntil(() -> {
            // Each pass scrolls to the current last item and idles a second, since each reply can
            // add items.
            rv.scrollToPosition(adapter.getItemCount() - 1);
            idleFor(1000);
            return adapter.getItemCount() == 13;
        });
        assertTrue(texts(classes).contains("六年级(3)班"));
        // Back at the top so rows 0 and 2 are laid out before they are tapped.
        rv.scrollToPosition(0);
        idleFor(100);

        Activity c01 = tapRow(rv, 0);
        assertEquals("一年级(1)班", texts(c01).get(0));
        // The title plus four students, each a name and a phone, makes 9 texts; the third class's
        // two students make 5.
        waitUntil(() -> texts(c01).size() == 9);
        assertEquals(Arrays.asList("王小明", "13800000001", "刘洋", "13700000004", "赵敏", "13700000005", "孙磊", "13700000006"),
                texts(c01).subList(1, 9));
        Activity c03 = tapRow(rv, 2);
        waitUntil(() -> texts(c03).size() == 5);
        assertEquals(Arrays.asList("二年级(1)班", "王小红", "13800000001", "周杰", "13700000007"), texts(c03));
    }
}
