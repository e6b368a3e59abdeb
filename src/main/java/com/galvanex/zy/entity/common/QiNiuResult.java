package com.galvanex.zy.entity.common;

/**
 * Upload token for the QiNiu store.
 */
public class QiNiuResult {
    private String token;

    public String getToken() {
        return token;
    }
}
