/*
 * Hides the soft keyboard when a touch lands outside a given EditText. It compares the event's raw
 * screen coordinates with the view's on-screen bounds.
 */
package briraria.com.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

    public static void hideKeyboard(MotionEvent event, View view, Activity activity) {
        try {
            // A null view, or one that is not an EditText, is ignored, so the keyboard stays as it
            // is.
            if (view != null && view instanceof EditText) {
                int[] leftTop = { 0, 0 };
                //获取输入框当前的location位置
                view.getLocationOnScreen(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int right = left + view.getWidth();
                int bottom = top + view.getHeight();
                // Edges count as inside. For example, a field at (100, 200) sized 300 by 80 spans
                // x 100–400 and y 200–280, so a touch at (50, 250) hides the keyboard.
                if (event.getRawX() < left || event.getRawX() > right
                    || event.getRawY() < top || event.getRawY() > bottom) {
                    // 隐藏输入法
                    IBinder token = view.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            // Any exception is only printed, so the caller's touch handling carries on.
            e.printStackTrace();
        }
    }
}
