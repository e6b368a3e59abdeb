/*
 * Receives the payment result map, which AliPayHelper delivers on the main thread.
 */
package com.ma32767.common.pay;

import java.util.Map;

public interface PayCallback {
     void onPayResult(Map<String, String> map);
}
