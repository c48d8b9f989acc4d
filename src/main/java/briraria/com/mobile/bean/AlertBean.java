/*
 * Typed form of BaseModel for one endpoint: the same code and msg, with data read straight into
 * Alert objects.
 */
package briraria.com.mobile.bean;

import briraria.com.mobile.Model.Alert;

import java.util.List;

/**
 * The whole queryAlarm answer: envelope with a list of alarms.
 */
public class AlertBean {

    /**
     * Code 0 means success, as in BaseModel.
     */
    private int code;

    private String msg;

    /**
     * Null until set, so check it before iterating.
     */
    private List<Alert> data;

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

    public List<Alert> getData() {
        return data;
    }

    public void setData(List<Alert> data) {
        this.data = data;
    }
}
