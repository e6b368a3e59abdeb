package com.galvanex.zy.entity.fra2;

/**
 * Menu button sent by a web page: its name and the address it opens.
 */
public class WebButtonMenuItem {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
