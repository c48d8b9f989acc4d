/*
 * Bean for one child, with getters and setters. icon is the only field whose starting value is not
 * Java's default.
 */
package briraria.com.mobile.Model;

/**
 * A child, as listed for a parent or a class. icon N means drawable "user_N", -1 means none
 * chosen; an empty locator_code means no locator card is bound. pay_deadline is the server's
 * "yyyy-MM-dd" text.
 */
public class Student {

    private String student_id;

    private String student_name;

    /**
     * Null until set, and empty when no card is bound. Callers must test for both before using it.
     */
    private String locator_code;

    /**
     * Starts at -1 so that "no icon chosen" stays distinct from icon 0. Because this initializer
     * runs at construction, a parsed Student whose JSON omits icon keeps -1.
     */
    private int icon = -1;

    /**
     * An int with no unit fixed here. WorkMode has a field with the same name and type.
     */
    private int interval_time;

    /**
     * Kept as text, so leading zeros are preserved.
     */
    private String mobile_no;

    private String school_name;

    private String class_name;

    /**
     * With zero-padded "yyyy-MM-dd" text, string order matches date order. Parse it with that
     * pattern before doing any date arithmetic.
     */
    private String pay_deadline;

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getLocator_code() {
        return locator_code;
    }

    public void setLocator_code(String locator_code) {
        this.locator_code = locator_code;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getInterval_time() {
        return interval_time;
    }

    public void setInterval_time(int interval_time) {
        this.interval_time = interval_time;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getPay_deadline() {
        return pay_deadline;
    }

    public void setPay_deadline(String pay_deadline) {
        this.pay_deadline = pay_deadline;
    }
}
