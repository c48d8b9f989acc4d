/*
 * Bean for the teacher fields of the login data, with getters and setters and no logic.
 */
package briraria.com.mobile.Model;

/**
 * The teacher part of a teacher's login data (User.getTeacher()). is_send_notice "1"
 * (Consts.CAN_SEND_MSG) lets the teacher publish school notices.
 */
public class Teacher {

    /**
     * Ids are text, so compare them with equals.
     */
    private String teacher_id;

    private String school_id;

    private String school_name;

    /**
     * A text flag, not a boolean. Compare it as Consts.CAN_SEND_MSG.equals(...) or "1".equals(...)
     * so a null value does not throw.
     */
    private String is_send_notice;

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getIs_send_notice() {
        return is_send_notice;
    }

    public void setIs_send_notice(String is_send_notice) {
        this.is_send_notice = is_send_notice;
    }
}
