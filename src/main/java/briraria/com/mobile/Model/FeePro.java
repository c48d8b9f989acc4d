package briraria.com.mobile.Model;

/**
 * A fee plan (queryCostSet): code, name, amount (yuan) and duration (months), all as text.
 * A blank cost_name marks a filler cell; checked is local.
 */
public class FeePro {

    private String cost_code;

    private String cost_name;

    private String amount;

    private String cost_duration;

    private boolean checked;

    public String getCost_code() {
        return cost_code;
    }

    public void setCost_code(String cost_code) {
        this.cost_code = cost_code;
    }

    public String getCost_name() {
        return cost_name;
    }

    public void setCost_name(String cost_name) {
        this.cost_name = cost_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCost_duration() {
        return cost_duration;
    }

    public void setCost_duration(String cost_duration) {
        this.cost_duration = cost_duration;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
