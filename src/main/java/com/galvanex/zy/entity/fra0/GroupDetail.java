package com.galvanex.zy.entity.fra0;

/**
 * A group chat; service_type is empty when the group offers no service.
 */
public class GroupDetail {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Group fields; uid is the admin.
     */
    public static class DataBean {
        private int uid;
        private String notice;
        private String service_type;

        public int getUid() {
            return uid;
        }

        public String getNotice() {
            return notice;
        }

        public String getService_type() {
            return service_type;
        }
    }
}
