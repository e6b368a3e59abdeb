package com.ma32767.common.pay;

import java.util.Map;

/**
 * The result map of an Alipay payV2 call; status "9000" means paid.
 */
public class AliPayResult {
    private final Map<String, String> rawResult;
    private String status;

    public AliPayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        status = rawResult.get("resultStatus");
    }

    public String getStatus() {
        return status;
    }
}
