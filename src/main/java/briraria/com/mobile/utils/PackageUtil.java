package briraria.com.mobile.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version and the comparison of dotted version names.
 */
public class PackageUtil {

    /**
     * The app's versionName, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Compares two dotted versions part by part as numbers ("1.10" is newer than "1.9"; a missing
     * part counts as 0, so "1.0" equals "1"). Returns -1 when current is older than server, 0 when
     * equal, 1 when newer. null or text without digits counts as "0".
     */
    public static int compareVersion(String current, String server) {
        String[] a = (current == null ? "0" : current).trim().split("\\.");
        String[] b = (server == null ? "0" : server).trim().split("\\.");
        int length = Math.max(a.length, b.length);
        for (int i = 0; i < length; i++) {
            long x = i < a.length ? leadingNumber(a[i]) : 0;
            long y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }
}
