/*
 * Checks the first screen after launch and records it: LoginAct's shown texts are printed and must
 * include the title, both role choices, the sign-in button and the forgotten-password link, both
 * input fields must be shown, and the window is drawn into a PNG.
 */
package briraria.com.mobile;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import briraria.com.mobile.ui.act.login.LoginAct;

/** The README's start command: the launcher screen as a user first sees it, its texts printed and its picture saved. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTestBase {

    @Test
    public void launcherShowsTheSignInScreen() throws Exception {
        LoginAct login = launch(LoginAct.class);
        View root = root(login);
        List<String> texts = texts(root);
        System.out.println("First screen (" + login.getClass().getSimpleName() + ") shows: " + texts);
        // containsAll ignores order and any extra texts.
        assertTrue(texts.containsAll(java.util.Arrays.asList("登陆", "家长", "老师", "登录", "忘记密码")));
        assertTrue(login.findViewById(R.id.et_user).isShown() && login.findViewById(R.id.et_pw).isShown());

        // NATIVE graphics mode makes drawing produce real pixels; the size comes from the decor
        // view laid out by launch.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // target does not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture saved: " + png.getAbsolutePath());
    }
}
