/*
 * Base for Robolectric tests that run the app's real screens against an ApiServer started in the
 * same process. Each test class starts the server once, puts its address into api.base.url and
 * stops it after its last test. Tests launch screens, find views by the text they show, click them
 * and then wait. Replies from the server reach the app as tasks posted to the main looper, so the
 * waiting helpers keep idling that looper while real time passes.
 */
package briraria.com.mobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import briraria.com.mobile.ui.act.login.LoginAct;

/** Starts the server stand-in for each test class and drives the app's screens the way a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String PARENT = "13800000001";
    public static final String TEACHER = "13900000001";
    public static final String PASSWORD = "123456";

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start(0);
        // RetrofitUtils.getBaseUrl reads this property on every call, so it takes effect even
        // though the shared OkHttpClient was built earlier; it must be set before the first
        // request.
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** ButterKnife turns clicks back on in a task posted to the main looper: run it before the next test. */
    @After
    public void runPendingMainTasks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies from the server arrive on it). */
    protected static void waitUntil(Callable<Boolean> condition) {
        // A ten-second real-time limit: with 20 ms sleeps that is roughly 500 rounds of idling
        // before the test fails.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                // A null result from the condition counts as not met yet instead of throwing.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition, or an interrupt during the sleep, fails the test at
            // once instead of being retried.
            throw new AssertionError(e);
        }
        // Reached only when the time ran out.
        fail("condition not met in time");
    }

    /** Lets pending server replies arrive, for steps whose result is that nothing changes. */
    protected static void settle() {
        // There is no condition to test, so it idles a fixed 25 rounds of 20 ms, about half a
        // second; a reply slower than that goes unseen.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idleFor(long millis) {
        // Moves the main looper's clock forward and runs tasks posted with a delay, such as
        // CountDownTimer ticks, without waiting in real time.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(final String text) {
        // Only the latest toast counts, so a matching toast that a later one replaced is never
        // found.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent waitForStartedActivity() {
        // A one-element array lets the lambda hand the intent it read back out.
        final Intent[] started = new Intent[1];
        // Android's own permission screen, which MainAct asks for at start, is not the app's next screen.
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(started[0].getAction()));
        // getNextStartedActivity removes each intent it returns, so a skipped permission request
        // is consumed and a later call sees the following screen.
        return started[0];
    }

    /** Starts the activity an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            // Only explicit intents work here: getComponent must name the target class.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start, resume and becoming visible, so its
            // views are laid out once this returns.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /** Every shown text under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // INVISIBLE and GONE views both cut off their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button are TextViews too, so typed input and button labels appear; empty
        // texts and hints do not.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The shown view whose text is exactly text. */
    protected static TextView viewWithText(View root, String text) {
        TextView found = find(root, text);
        assertNotNull("no view shows \"" + text + "\"", found);
        return found;
    }

    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact, with case and spaces; the search is depth first, so when two views
        // show the same text the earlier one in layout order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    protected static void click(View root, String text) {
        viewWithText(root, text).performClick();
    }

    protected static View root(Activity activity) {
        // The decor view covers the whole window, so texts in the title area are found as well as
        // those in the content.
        return activity.getWindow().getDecorView();
    }

    protected static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** Signs in on the launcher screen as a user does and answers the screen the app opens next. */
    protected static Intent signIn(String name, String password, boolean teacher) {
        // Each call launches a new LoginAct; a sign-in that opens no screen makes
        // waitForStartedActivity fail after ten seconds.
        LoginAct login = launch(LoginAct.class);
        ((EditText) login.findViewById(R.id.et_user)).setText(name);
        ((EditText) login.findViewById(R.id.et_pw)).setText(password);
        ((RadioButton) login.findViewById(teacher ? R.id.teacher_role : R.id.parent_role)).performClick();
        login.findViewById(R.id.bt_login).performClick();
        return waitForStartedActivity();
    }
}
