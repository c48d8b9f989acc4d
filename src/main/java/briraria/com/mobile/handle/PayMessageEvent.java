/*
 * Wraps a single int result code that getMessage returns and setMessage replaces.
 */
package briraria.com.mobile.handle;

public class PayMessageEvent {
    private int resultType;

    public PayMessageEvent(int resultType) {
        this.resultType = resultType;
    }

    public int getMessage() {
        return resultType;
    }

    public void setMessage(int resultType) {
        this.resultType = resultType;
    }
}
