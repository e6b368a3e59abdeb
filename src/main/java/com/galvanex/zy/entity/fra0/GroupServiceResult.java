/*
 * Holds a group service reply read from JSON. data carries the service page address and
 * service_data carries the house shown with it. The two are separate members of one object, so
 * either getter returns null when its member is absent from the reply.
 */
package com.galvanex.zy.entity.fra0;

/**
 * A group service with its house detail.
 */
public class GroupServiceResult {
    private DataBean data;
    private ServiceDataBean service_data;

    public DataBean getData() {
        return data;
    }

    public ServiceDataBean getService_data() {
        return service_data;
    }

    /**
     * The service page.
     */
    public static class DataBean {
        /**
         * Kept as received; nothing here checks or builds the address.
         */
        private String service_url;

        public String getService_url() {
            return service_url;
        }
    }

    /**
     * House for sale or rent; pics joins image urls with "|".
     */
    public static class ServiceDataBean {
        private String title;
        /**
         * Prices are kept as strings as received; nothing here converts them to numbers.
         */
        private String sale_price;
        private String rent_price;
        private String price_unit;
        private String room_type;
        private String floorage;
        private String orientation;
        private String community_name;
        /**
         * To split this, String.split needs the bar escaped as "\\|", since a bare "|" used as a
         * regular expression splits between every character.
         */
        private String pics;

        public String getTitle() {
            return title;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getRent_price() {
            return rent_price;
        }

        public String getPrice_unit() {
            return price_unit;
        }

        public String getRoom_type() {
            return room_type;
        }

        public String getFloorage() {
            return floorage;
        }

        public String getOrientation() {
            return orientation;
        }

        public String getCommunity_name() {
            return community_name;
        }

        public String getPics() {
            return pics;
        }
    }
}
