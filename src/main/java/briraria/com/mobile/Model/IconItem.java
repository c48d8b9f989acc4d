package briraria.com.mobile.Model;

/**
 * A choice in the icon dialog: a drawable name such as "user_3" (null for a blank filler
 * cell) and whether it is chosen.
 */
public class IconItem {

    private String resName;

    private boolean choosed;

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
