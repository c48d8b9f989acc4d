package briraria.com.mobile.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as HandFeeChooseAct shows them: "yyyy-MM-dd", the form of the server's pay_deadline and
 * new_deadline.
 */
public class MyDateUtils {

    private static final String DAY = "yyyy-MM-dd";

    private static final String DAY_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Today. dayOnly true gives "yyyy-MM-dd" (HandFeeChooseAct's fallback for an empty deadline);
     * false adds the time, "yyyy-MM-dd HH:mm:ss".
     */
    public static String currentDate(boolean dayOnly) {
        return new SimpleDateFormat(dayOnly ? DAY : DAY_TIME, Locale.CHINA).format(new Date());
    }

    /**
     * Reformats a server date ("2024-9-1", "2024-09-01" or "2024-09-01 08:00:00") as "yyyy-MM-dd";
     * text that is no such date is returned unchanged.
     */
    public static String dateFormate(String date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.CHINA);
        try {
            return format.format(format.parse(date.trim()));
        } catch (ParseException e) {
            return date;
        }
    }
}
