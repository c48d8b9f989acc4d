package briraria.com.mobile.Model;

/**
 * The signed-in user, filled from the login data and stored as JSON by SharedPreferencesUtil.
 * user_name and psw (the password's digest, never the password) are set locally from the login
 * form so it can be prefilled next time;
 * teacher is present for teacher accounts only.
 */
public class User {

    private String login_user_id;

    private Teacher teacher;

    private String user_name;

    private String psw;

    public String getLogin_user_id() {
        return login_user_id;
    }

    public void setLogin_user_id(String login_user_id) {
        this.login_user_id = login_user_id;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }
}
