/*
 * Bean mixing fields from the server with two filled on the app side. All access is through
 * getters and setters, and nothing is validated.
 */
package briraria.com.mobile.Model;

/**
 * The last position of a locator card (stuLocation). lat/lon are BD-09. on_line is "1" online,
 * "2" offline. name and icon are set locally from the matching Student (icon as a bare number
 * such as "3", or "").
 */
public class Locator {

    private String locator_code;

    /**
     * Held as numbers, unlike Location, whose lat and lon arrive as text. Both stay 0.0 until set.
     */
    private double lat;

    private double lon;

    /**
     * A text flag, so compare it with "1" or "2" using equals on the literal. That also handles
     * null.
     */
    private String on_line;

    /**
     * Whole number; no range is enforced here.
     */
    private int electricity;

    /**
     * Kept as server text, as is loc_time; neither is parsed here.
     */
    private String crt_time;

    private String loc_time;

    private String name;

    /**
     * A String, while Student.icon is an int, so the copy turns a number such as 3 into "3". An
     * empty string stands for no icon.
     */
    private String icon;

    public String getLocator_code() {
        return locator_code;
    }

    public void setLocator_code(String locator_code) {
        this.locator_code = locator_code;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getOn_line() {
        return on_line;
    }

    public void setOn_line(String on_line) {
        this.on_line = on_line;
    }

    public int getElectricity() {
        return electricity;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public String getCrt_time() {
        return crt_time;
    }

    public void setCrt_time(String crt_time) {
        this.crt_time = crt_time;
    }

    public String getLoc_time() {
        return loc_time;
    }

    public void setLoc_time(String loc_time) {
        this.loc_time = loc_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
