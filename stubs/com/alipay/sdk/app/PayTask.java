// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). No payment is made: every order is
// answered unpaid, as cancelled by the user ("6001"), unless a test has set another answer.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String[] answer;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String[] given = answer;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", given != null ? given[0] : "6001");
        result.put("result", given != null ? given[1] : "");
        result.put("memo", given != null ? given[2] : "user cancelled");
        Log.i("PayTask", "payV2 " + orderInfo + " -> " + result);
        return result;
    }

    /** For tests only: the answer of later payV2 calls; a null status restores the unpaid answer. */
    public static void setTestAnswer(String resultStatus, String result, String memo) {
        answer = resultStatus == null ? null : new String[]{resultStatus, result, memo};
    }
}
