/*
 * Bean for one article: five text fields with getters and setters and no logic.
 */
package briraria.com.mobile.Model;

/**
 * An article of the articles list; out_link is the page opened in CommonWebViewAct.
 */
public class Found {

    private String title;

    /**
     * Kept as the server sends it; nothing here checks that it is a usable address.
     */
    private String out_link;

    private String img_url;

    /**
     * Stored as given, like author; this class does not fix what they hold.
     */
    private String ori;

    private String author;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOut_link() {
        return out_link;
    }

    public void setOut_link(String out_link) {
        this.out_link = out_link;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getOri() {
        return ori;
    }

    public void setOri(String ori) {
        this.ori = ori;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
