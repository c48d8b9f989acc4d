/*
 * Shared constants: the server base URL and timeout, status, role, duty and type codes compared as
 * strings, the image pick limit, key strings, and request and result codes. The status and role
 * codes are strings, so callers compare them with equals, as BizUtil does.
 */
package briraria.com.mobile.utils;

public class Consts {

    public static final String WEB_BASE_URL = "http://api.app.example/";

    public static final long TIME_OUT = 5;

    public static final int SUCCESS = 0;

    // 账号在线
    public static final String ON_LINE = "1";

    // 账号掉线
    public static final String OFF_LINE = "2";

    public static final String OFF_LINE_SUX = "_gray";

    // 默认头像

    public static final String DEFAULT_IMG = "user_1";

    // 移动设备类型
    public static final String PHONE_TYPE = "1";
    // 微信APPID
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    // 家长角色
    public static final String ROLE_PARENT = "1";
    // 老师角色
    public static final String ROLE_TEACHER = "2";

    // 能够发送班讯
    public static final String CAN_SEND_MSG = "1";
    // 不能发送班讯
    public static final String CANNOT_SEND_MSG = "0";


    // 能选择图片的最大数量
    public static final int MAX_SELECT_PIC_NUM = 6;

    public static final String IMG_LIST = "img_list";

    public static final String PIC_PATH = "pic_path";

    public static final String POSITION = "position";

    /**
     * Class and school type codes are compared as strings, like the other codes here.
     */
    public static final String TYPE_CLASS = "1";

    public static final String TYPE_SCHOOL = "2";

    public static final int REQUEST_CODE_MAIN = 10;

    public static final int RESULT_CODE_VIEW_IMG = 11;

    // 老师职务
    public static final String DUTY_PRESIDENT = "2";
    public static final String DUTY_TEACHER = "1";
}
