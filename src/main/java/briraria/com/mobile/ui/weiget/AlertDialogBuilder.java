package briraria.com.mobile.ui.weiget;

import android.content.Context;
import android.widget.Toast;

/**
 * Shared helper for short notices; only one instance exists.
 */
public class AlertDialogBuilder {

    private static AlertDialogBuilder alertDialogBuilder;

    public static AlertDialogBuilder getInstance() {
        if (alertDialogBuilder == null) {
            alertDialogBuilder = new AlertDialogBuilder();
        }
        return alertDialogBuilder;
    }

    /**
     * Shows msg as a short toast.
     */
    public void showToast(String msg, Context ctx) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }
}
