/*
 * Six text fields filled from the wxPay data and copied one by one into PayReq. No value is
 * checked or computed here.
 */
package briraria.com.mobile.bean;

/**
 * The WeChat Pay order the server prepares (wxPay data), copied into the SDK's PayReq.
 */
public class WXPayBean {

    /**
     * The field names are the JSON keys, so renaming a field leaves it null after parsing.
     */
    private String appId;

    private String partnerId;

    private String prepayId;

    private String nonce;

    /**
     * Kept as text, so its exact form passes through to PayReq unchanged.
     */
    private String timestamp;

    /**
     * The signature is computed over the other values, so none of them may be altered or
     * reformatted between parsing and copying.
     */
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
