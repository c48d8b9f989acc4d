package briraria.com.mobile.base;

/**
 * Envelope of every server answer: {"code":0,"msg":"...","data":...}. Code 0 (Consts.SUCCESS)
 * means success. Read by fastjson (through the setters) and by Gson (through the fields), so the
 * field names are the JSON keys.
 */
public class BaseModel {

    private int code;

    private String msg;

    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
