package briraria.com.mobile.Model;

/**
 * A locator working mode: its name and its reporting interval.
 */
public class WorkMode {

    private String name;

    private int interval_time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getInterval_time() {
        return interval_time;
    }

    public void setInterval_time(int interval_time) {
        this.interval_time = interval_time;
    }
}
