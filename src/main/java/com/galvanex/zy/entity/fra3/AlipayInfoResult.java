package com.galvanex.zy.entity.fra3;

/**
 * The signed Alipay order.
 */
public class AlipayInfoResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The order string handed to the Alipay SDK.
     */
    public static class DataBean {
        private String order_string;

        public String getOrder_string() {
            return order_string;
        }
    }
}
