/*
 * Holds one group service read from server JSON; it has only getters, so its fields are set only
 * by a JSON parser such as Gson and stay 0 or null when a member is absent.
 */
package com.galvanex.zy.entity.fra0;

/**
 * A group service; service_type "house-second" (sale) or "house-rent".
 */
public class ServiceItem {
    private int id;
    private String service_type;
    private int service_tid;
    private String service_title;

    public int getId() {
        return id;
    }

    public String getService_type() {
        return service_type;
    }

    public int getService_tid() {
        return service_tid;
    }

    public String getService_title() {
        return service_title;
    }
}
