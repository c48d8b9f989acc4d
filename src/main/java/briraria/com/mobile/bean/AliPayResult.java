/*
 * Copies three keys out of the SDK's result map once, at construction. There are no setters, so
 * the values never change afterwards.
 */
package briraria.com.mobile.bean;

import java.util.Map;

/**
 * The map answered by Alipay's PayTask.payV2: resultStatus ("9000" = paid), result and memo.
 */
public class AliPayResult {

    private String resultStatus;

    private String result;

    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, so compare the status as
        // "9000".equals(getResultStatus()).
        if (rawResult == null) {
            return;
        }
        // A missing key also yields null from Map.get, just as a null map does.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
