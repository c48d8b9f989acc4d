/*
 * Typed envelope like BaseModel, except that data is parsed straight into Student objects.
 */
package briraria.com.mobile.bean;

import briraria.com.mobile.Model.Student;

import java.util.List;

/**
 * The whole queryRelStuList answer: envelope with the list of children.
 */
public class MyChildBean {

    private int code;

    private String msg;

    /**
     * Null until set, so check it before iterating.
     */
    private List<Student> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Student> getData() {
        return data;
    }

    public void setData(List<Student> data) {
        this.data = data;
    }
}
