package briraria.com.mobile.Model;

/**
 * A fence alarm (queryAlarm). in_or_out "1" means the child entered the fence, another value
 * that it left.
 */
public class Alert {

    private String alarm_desc;

    private String alarm_time;

    private String in_or_out;

    public String getAlarm_desc() {
        return alarm_desc;
    }

    public void setAlarm_desc(String alarm_desc) {
        this.alarm_desc = alarm_desc;
    }

    public String getAlarm_time() {
        return alarm_time;
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public String getIn_or_out() {
        return in_or_out;
    }

    public void setIn_or_out(String in_or_out) {
        this.in_or_out = in_or_out;
    }
}
