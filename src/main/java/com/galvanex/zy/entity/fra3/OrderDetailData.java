/*
 * Holds one order read from JSON. goods_list is a String, so Gson can fill it only when the member
 * arrives as a quoted JSON string, not a bare array. The Goods rows then need a second parse, for
 * example new Gson().fromJson(getGoods_list(), OrderDetailData.Goods[].class).
 */
package com.galvanex.zy.entity.fra3;

/**
 * An order with its goods; goods_list is a JSON array of Goods.
 */
public class OrderDetailData {
    private String name;
    private String phone;
    private String address;
    private String shop_name;
    private String number;
    private int ctime;
    /**
     * pay_type, distribution_type and state are int codes whose meanings are not set here.
     */
    private int pay_type;
    private int distribution_type;
    private int state;
    /**
     * Money values are strings as received; nothing here adds goods_amount and carriage or checks
     * the sum against paid_amount.
     */
    private String goods_amount;
    private String carriage;
    private String paid_amount;
    private String goods_list;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getNumber() {
        return number;
    }

    public int getCtime() {
        return ctime;
    }

    public int getPay_type() {
        return pay_type;
    }

    public int getDistribution_type() {
        return distribution_type;
    }

    public int getState() {
        return state;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getCarriage() {
        return carriage;
    }

    public String getPaid_amount() {
        return paid_amount;
    }

    public String getGoods_list() {
        return goods_list;
    }

    /**
     * A goods row; goods_attr and sku_attr are JSON string lists.
     */
    public static class Goods {
        private String goods_title;
        private String goods_cover;
        /**
         * Like goods_list, these hold JSON text and need their own parse, for instance into
         * String[].
         */
        private String goods_attr;
        private String sku_attr;

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_cover() {
            return goods_cover;
        }

        public String getGoods_attr() {
            return goods_attr;
        }

        public String getSku_attr() {
            return sku_attr;
        }
    }
}
