package com.galvanex.zy.entity.fra3;

/**
 * A QR code image.
 */
public class UserCodeResult {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
