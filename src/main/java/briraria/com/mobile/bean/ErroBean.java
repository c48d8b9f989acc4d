package briraria.com.mobile.bean;

/**
 * The body of a refused HTTP request (ParseCallback.paresErro).
 */
public class ErroBean {

    private int code;

    private String msg;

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
}
