package com.galvanex.zy.entity.fra2;

/**
 * Share request sent by a web page: the page's title and address.
 */
public class ShareData {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
