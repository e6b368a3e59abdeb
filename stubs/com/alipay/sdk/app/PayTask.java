// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). No payment is made: every order is
// answered unpaid, as cancelled by the user ("6001"), unless a test has set another answer. A "9000"
// answer also does Alipay's server part: it posts the paid trade to the order string's notify_url.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
        if ("9000".equals(result.get("resultStatus"))) {
            notifyPaid(orderInfo);
        }
        return result;
    }

    /** For tests only: the answer of later payV2 calls; a null status restores the unpaid answer. */
    public static void setTestAnswer(String resultStatus, String result, String memo) {
        answer = resultStatus == null ? null : new String[]{resultStatus, result, memo};
    }

    private static void notifyPaid(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        try {
            for (String pair : orderInfo.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0) {
                    order.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
                }
            }
            if (order.get("notify_url") == null) {
                return;
            }
            String form = "trade_status=TRADE_SUCCESS&out_trade_no=" + URLEncoder.encode(order.get("out_trade_no"), "UTF-8")
                    + "&total_amount=" + URLEncoder.encode(order.get("total_amount"), "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            Log.i("PayTask", "notify " + order.get("notify_url") + " -> " + connection.getResponseCode());
            connection.disconnect();
        } catch (IOException | RuntimeException e) {
            Log.w("PayTask", "notify failed", e);
        }
    }
}
