package briraria.com.mobile.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import briraria.com.mobile.HeApplication;

/**
 * Drawable ids looked up by name ("user_3", "user_3_gray") and the installed-app check.
 */
public class ResourceUtils {

    /**
     * The drawable named name, or 0 when there is none.
     */
    public static int getResource(String name) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        HeApplication app = HeApplication.getInstance();
        Resources resources = app.getResources();
        return resources.getIdentifier(name, "drawable", app.getPackageName());
    }

    /**
     * The drawable named name, or Consts.DEFAULT_IMG when there is none (e.g. "user_0").
     */
    public static int getIcon(String name) {
        int id = getResource(name);
        return id != 0 ? id : getResource(Consts.DEFAULT_IMG);
    }

    /**
     * The marker icon for a bare icon number: "3" gives user_3 when online and user_3_gray
     * offline; "" or a number without a drawable gives Consts.DEFAULT_IMG (or its gray form).
     */
    public static int getImgIconForlocation(String icon, boolean isOnline) {
        String suffix = isOnline ? "" : Consts.OFF_LINE_SUX;
        int id = 0;
        if (icon != null && !icon.isEmpty()) {
            id = getResource("user_" + icon + suffix);
        }
        return id != 0 ? id : getResource(Consts.DEFAULT_IMG + suffix);
    }

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
