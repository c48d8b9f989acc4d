/*
 * Covers the login screen for both roles, its input checks and the password reset by SMS code,
 * driving the activities directly and reading what they stored through SharedPreferencesUtil. Each
 * step types into fields with type, presses a button with tap, then checks the toast, the started
 * Intent or the stored user. A successful sign-in stores the user with the password's digest and
 * the role, and the next LoginAct is prefilled from them. The reset test then shows that the
 * stored digest follows a reset only when the reset is for the signed-in number.
 */
package briraria.com.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import briraria.com.mobile.AppTestBase;
import briraria.com.mobile.Model.User;
import briraria.com.mobile.R;
import briraria.com.mobile.ui.act.MainAct;
import briraria.com.mobile.ui.act.login.LoginAct;
import briraria.com.mobile.ui.act.login.VerifyConfirmPassAct;
import briraria.com.mobile.ui.act.login.VerifyPhoneAct;
import briraria.com.mobile.utils.MyStringUtils;
import briraria.com.mobile.utils.SharedPreferencesUtil;

/** Sign in as parent or teacher, its mistakes, and resetting the password by SMS code. */
public class LoginJobsTest extends AppTestBase {

    /**
     * The app-wide preferences wrapper for the test application, so it sees what the screens
     * stored.
     */
    private static SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads a field's or button's current text as a plain string.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the field's text watchers as typing would, but with no focus change or key
     * events.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a button and lets the main looper run (ButterKnife's click debouncing re-enables on it). */
    private static void tap(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the test checks its result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void parentSignsInAndIsPrefilledNextTime() {
        // signIn with false signs in with the parent role and returns the Intent that the login
        // started.
        Intent next = signIn(PARENT, PASSWORD, false);
        assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
        User user = prefs().getUSER();
        assertEquals("U1001", user.getLogin_user_id());
        assertEquals(PARENT, user.getUser_name());
        assertEquals("the password's digest is stored, not the password", MyStringUtils.encode(PASSWORD), user.getPsw());
        assertNull(user.getTeacher());
        // A parent is stored with role "1"; the teacher test expects "2".
        assertEquals("1", prefs().getRole());

        LoginAct again = launch(LoginAct.class);
        assertEquals(PARENT, text(again, R.id.et_user));
        // The password field is prefilled with the stored digest, and signing in with that field
        // as it is still succeeds.
        assertEquals(MyStringUtils.encode(PASSWORD), text(again, R.id.et_pw));
        assertTrue(((RadioButton) again.findViewById(R.id.parent_role)).isChecked());
        tap(again, R.id.bt_login);
        assertEquals(MainAct.class.getName(), waitForStartedActivity().getComponent().getClassName());

        // A password typed over the prefilled digest is digested as usual.
        LoginAct typed = launch(LoginAct.class);
        type(typed, R.id.et_pw, PASSWORD);
        tap(typed, R.id.bt_login);
        assertEquals(MainAct.class.getName(), waitForStartedActivity().getComponent().getClassName());
        // Whether prefilled or typed, the stored value is the same digest.
        assertEquals(MyStringUtils.encode(PASSWORD), prefs().getUSER().getPsw());
    }

    @Test
    public void teacherSignsInAndIsPrefilledAsTeacher() {
        LoginAct login = launch(LoginAct.class);
        type(login, R.id.et_user, TEACHER);
        type(login, R.id.et_pw, PASSWORD);
        // The teacher role is chosen before login; the stored role and the teacher record below
        // depend on it.
        tap(login, R.id.teacher_role);
        tap(login, R.id.bt_login);
        assertEquals(MainAct.class.getName(), waitForStartedActivity().getComponent().getClassName());
        // The login screen finishes itself after starting the main screen.
        assertTrue(login.isFinishing());
        assertEquals("2", prefs().getRole());
        // A teacher's stored user carries a teacher record holding the school id.
        assertEquals("SC01", prefs().getUSER().getTeacher().getSchool_id());

        LoginAct again = launch(LoginAct.class);
        assertEquals(TEACHER, text(again, R.id.et_user));
        assertTrue(((RadioButton) again.findViewById(R.id.teacher_role)).isChecked());
        // The prefill restores the role choice as well as the name.
        assertFalse(((RadioButton) again.findViewById(R.id.parent_role)).isChecked());
    }

    @Test
    public void signInMistakesStayOnLoginAct() {
        LoginAct login = launch(LoginAct.class);
        // A name made only of spaces is rejected like an empty one, with a local toast.
        type(login, R.id.et_user, "   ");
        type(login, R.id.et_pw, PASSWORD);
        tap(login, R.id.bt_login);
        assertEquals(login.getString(R.string.pls_input_user_name), latestToast());
        type(login, R.id.et_user, PARENT);
        type(login, R.id.et_pw, "");
        tap(login, R.id.bt_login);
        assertEquals(login.getString(R.string.pls_input_user_psw), latestToast());
        assertNull("nothing sent", ShadowDialog.getLatestDialog());

        // A wrong password does reach the server, which answers with an error toast. Nothing is
        // started, the screen stays open and no user is stored.
        type(login, R.id.et_pw, "654321");
        tap(login, R.id.bt_login);
        waitForToast("用户名或密码错误");
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(prefs().getUSER());
    }

    @Test
    public void passwordResetBySmsCodeChangesThePassword() {
        String mobile = "13800000002";
        LoginAct login = launch(LoginAct.class);
        tap(login, R.id.bt_forget);
        VerifyPhoneAct verify = launch(waitForStartedActivity());

        // Eleven digits that fail the phone number check: a local toast, and the send button keeps
        // its first label.
        type(verify, R.id.et_phone, "12345678901");
        tap(verify, R.id.bt_send);
        assertEquals("请输入合法的手机号", latestToast());
        assertEquals("获取验证码", text(verify, R.id.bt_send));
        // A well-formed but unregistered number reaches the server and is refused.
        type(verify, R.id.et_phone, "13700000009");
        tap(verify, R.id.bt_send);
        waitForToast("该手机号未注册");

        // Ten digits keep the next-step button disabled; the full number enables it.
        type(verify, R.id.et_phone, mobile.substring(0, 10));
        assertFalse(verify.findViewById(R.id.next_step).isEnabled());
        type(verify, R.id.et_phone, mobile);
        assertTrue(verify.findViewById(R.id.next_step).isEnabled());
        tap(verify, R.id.bt_send);
        waitForToast("验证码已发送,请查收");
        // After a send, the button counts down from 60 seconds and stays disabled. 60 s of looper
        // time ends the countdown, relabels the button and enables it again.
        assertEquals("60秒后重发", text(verify, R.id.bt_send));
        assertFalse(verify.findViewById(R.id.bt_send).isEnabled());
        idleFor(60000);
        assertEquals("重新获取验证码", text(verify, R.id.bt_send));
        assertTrue(verify.findViewById(R.id.bt_send).isEnabled());
        // The code the server issued for this number.
        String code = server.smsCode(mobile);

        // Types a code that surely differs from the real one: all zeros, or all ones when the real
        // code is all zeros.
        type(verify, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tap(verify, R.id.next_step);
        waitForToast("验证错误，请重新输入!");
        type(verify, R.id.et_code, code);
        tap(verify, R.id.next_step);
        // A correct code starts the confirm screen with the number as login_name and finishes the
        // verify screen.
        Intent next = waitForStartedActivity();
        assertEquals(mobile, next.getStringExtra("login_name"));
        assertTrue(verify.isFinishing());

        VerifyConfirmPassAct confirm = launch(next);
        // The confirm screen checks length first, where fewer than six characters fail, and then
        // that both fields match, each failure with a local toast.
        type(confirm, R.id.et_password1, "12345");
        tap(confirm, R.id.verify_submit);
        assertEquals("密码不足6位", latestToast());
        type(confirm, R.id.et_password1, "654321");
        type(confirm, R.id.et_password2, "654322");
        tap(confirm, R.id.verify_submit);
        assertEquals("两次输入密码不一致，请重新输入！", latestToast());
        type(confirm, R.id.et_password2, "654321");
        tap(confirm, R.id.verify_submit);
        waitForToast("修改密码成功!");
        assertTrue(confirm.isFinishing());

        LoginAct old = launch(LoginAct.class);
        type(old, R.id.et_user, mobile);
        type(old, R.id.et_pw, PASSWORD);
        tap(old, R.id.bt_login);
        waitForToast("用户名或密码错误");
        // The old password is refused. The toast record is cleared so the next sign-in's toasts
        // are not mixed with this one.
        ShadowToast.reset();
        assertEquals(MainAct.class.getName(), signIn(mobile, "654321", false).getComponent().getClassName());
        // The stored user id now belongs to the account whose password was reset.
        assertEquals("U1002", prefs().getUSER().getLogin_user_id());

        // Signed in now: a reset for another number leaves the stored password, one for this number stores the new one.
        resetTo(PARENT, PASSWORD);
        assertEquals(MyStringUtils.encode("654321"), prefs().getUSER().getPsw());
        // A reset for the signed-in number replaces the stored digest, so the next login screen is
        // prefilled with it and signs in.
        resetTo(mobile, "222222");
        LoginAct prefilled = launch(LoginAct.class);
        assertEquals(MyStringUtils.encode("222222"), text(prefilled, R.id.et_pw));
        tap(prefilled, R.id.bt_login);
        assertEquals(MainAct.class.getName(), waitForStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the confirm screen directly with login_name set, enters the password twice and waits
     * for the success toast. Toasts are cleared first so an earlier success toast cannot satisfy
     * the wait.
     */
    private void resetTo(String loginName, String password) {
        VerifyConfirmPassAct confirm = launch(new Intent(RuntimeEnvironment.getApplication(), VerifyConfirmPassAct.class)
                .putExtra("login_name", loginName));
        type(confirm, R.id.et_password1, password);
        type(confirm, R.id.et_password2, password);
        ShadowToast.reset();
        tap(confirm, R.id.verify_submit);
        waitForToast("修改密码成功!");
    }

    @Test
    public void touchOutsideTheFocusedFieldHidesTheKeyboard() {
        LoginAct login = launch(LoginAct.class);
        EditText name = login.findViewById(R.id.et_user);
        name.requestFocus();
        InputMethodManager imm = (InputMethodManager) login.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field is focused and the keyboard shown, so a later touch can hide it.
        imm.showSoftInput(name, 0);
        int[] at = new int[2];
        name.getLocationInWindow(at);
        // The first touch lands 5 px inside the field's top-left corner and leaves the keyboard
        // up.
        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // The second touch lands 40 px below the field's bottom edge, outside it, and hides the
        // keyboard.
        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + name.getHeight() + 40, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
