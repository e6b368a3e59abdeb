/*
 * Read-only holder: six string fields with getters and no setters or constructor, so nothing in
 * this class assigns them.
 */
package com.galvanex.zy.entity.fra3;

/**
 * WeChat pay parameters copied into a PayReq.
 */
public class WxPayInfoResult {
    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    /**
     * Kept as a string, like every other field here, not as a number.
     */
    private String timeStamp;
    private String paySign;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
