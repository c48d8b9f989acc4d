/*
 * Bean for one notice, with getters and setters. Only type has a starting value; every other field
 * is null until set.
 */
package briraria.com.mobile.Model;

import java.util.List;
import java.util.Map;

/**
 * A class or school notice (noticeList). type "1" class, "2" school; image_list holds
 * {"image_url": ...} maps.
 */
public class Message {

    private String class_name;

    /**
     * Starts as "" rather than null, so type.equals("1") is safe on a fresh object. setType(null)
     * would undo this.
     */
    private String type = "";

    private String teacher_name;

    private String content;

    /**
     * Kept as server text; nothing here parses or formats it.
     */
    private String crt_time_text;

    private String school_name;

    /**
     * Raw maps rather than typed beans, so each URL is read with get("image_url"). The list is
     * null until set, so check it before iterating.
     */
    private List<Map> image_list;

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCrt_time_text() {
        return crt_time_text;
    }

    public void setCrt_time_text(String crt_time_text) {
        this.crt_time_text = crt_time_text;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public List<Map> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<Map> image_list) {
        this.image_list = image_list;
    }
}
