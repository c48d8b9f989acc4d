/*
 * Data holder for one gate record. Its six text fields are read and written through plain getters
 * and setters, each starts null, and nothing is parsed or checked.
 */
package briraria.com.mobile.Model;

/**
 * A school-gate record (gateList): photo, child, school, class, time and info ("进校" =
 * entered school).
 */
public class Attendent {

    /**
     * Photo address as the server sends it; nothing here loads or validates it.
     */
    private String img_url;

    private String student_name;

    private String school_name;

    private String class_name;

    /**
     * Kept as text; no date format is parsed or enforced here.
     */
    private String record_time;

    /**
     * Free text from the server; this class does not map it to a fixed set of values.
     */
    private String info;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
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

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
