/*
 * Plain bean for one navigation choice. Fields are filled one at a time through setters, with no
 * constructor arguments and no checks, so an unset coordinate reads 0.0.
 */
package briraria.com.mobile.Model;

/**
 * A navigation app offered by LocationAct: its package, label, target point and launch URI.
 */
public class AppModel {

    private String packageName;

    private String showName;

    /**
     * Latitude of the target point, held as a number. It is 0.0 until set.
     */
    private double lat;

    private double lon;

    /**
     * Stored exactly as given; this class does not build it from lat and lon.
     */
    private String uri;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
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

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
