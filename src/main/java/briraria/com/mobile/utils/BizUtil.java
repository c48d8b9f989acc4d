/*
 * Checks whether a status string equals the online code; null or empty gives false.
 */
package briraria.com.mobile.utils;

import com.blankj.utilcode.util.StringUtils;

public class BizUtil {

    public static boolean isONLINE(String status){
        return !StringUtils.isEmpty(status) && Consts.ON_LINE.equals(status);
    }
}
