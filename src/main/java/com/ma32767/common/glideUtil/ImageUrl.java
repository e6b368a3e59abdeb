/*
 * Immutable wrapper for an image address, used as a Glide model. An input that
 * FormatUtil.stringIsEmpty reports as empty becomes the fixed string "errorUrl".
 */
package com.ma32767.common.glideUtil;

import com.ma32767.common.commonutils.FormatUtil;

public class ImageUrl {

    private final String url;

    public ImageUrl(String url) {
        if (FormatUtil.stringIsEmpty(url)) {
            this.url = "errorUrl";
        } else {
            this.url = url;
        }
    }

    public String getUrl() {
        return url;
    }

    public String getCleanUrl() {
        // Cuts at the first "?e=", so "a.jpg?e=123&token=x" gives "a.jpg".
        if (url.contains("?e=")) {
            return url.substring(0, url.indexOf("?e="));
        }
        return url;
    }
}
