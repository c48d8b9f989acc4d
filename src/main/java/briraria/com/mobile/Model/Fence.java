/*
 * Bean for one fence, read and written through getters and setters. Only stu_list has a starting
 * value; the other fields stay null or 0 until set.
 */
package briraria.com.mobile.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * A protective fence: a circle of radius metres around lat/lon (BD-09) watching the students
 * in stu_list.
 */
public class Fence {

    private String fence_id;

    private String fence_name;

    private String desc;

    /**
     * Whole metres only, since the type is int.
     */
    private int radius;

    /**
     * Centre latitude; 0.0 until set, as is lon.
     */
    private double lat;

    private double lon;

    /**
     * Starts as an empty list, so a fresh fence can be iterated without a null check. setStu_list
     * may still replace it with any list, including null.
     */
    private List<Student> stu_list = new ArrayList<>();

    public String getFence_id() {
        return fence_id;
    }

    public void setFence_id(String fence_id) {
        this.fence_id = fence_id;
    }

    public String getFence_name() {
        return fence_name;
    }

    public void setFence_name(String fence_name) {
        this.fence_name = fence_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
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

    /**
     * Returns the list itself, not a copy, so a caller that adds or removes students changes this
     * fence.
     */
    public List<Student> getStu_list() {
        return stu_list;
    }

    public void setStu_list(List<Student> stu_list) {
        this.stu_list = stu_list;
    }
}
