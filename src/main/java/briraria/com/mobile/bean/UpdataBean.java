/*
 * Holds the update details returned by the version endpoint, fastjson-parsed in
 * MainAct.checkVerson, plus an isUpdate flag that the caller fills in afterwards.
 */
package briraria.com.mobile.bean;

public class UpdataBean {

    private String version_num;
    private String update_content;
    private String url;
    private String update_Date;

    /**
     * After parsing, checkVerson overwrites this with the local version comparison, so any value
     * in the payload is discarded.
     */
    private boolean isUpdate;

    public String getVersion_num() {
        return version_num;
    }

    public void setVersion_num(String version_num) {
        this.version_num = version_num;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }

    public String getUpdate_Date() {
        return update_Date;
    }

    public void setUpdate_Date(String update_Date) {
        this.update_Date = update_Date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
