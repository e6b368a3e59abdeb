package com.ma32767.common.basebean;

import java.io.Serializable;

/**
 * Envelope of every API response: code "0" means success, message names a string resource.
 */
public class BaseRespose<T> implements Serializable {
    public String code;
    public String message;
    public T result;

    public boolean success() {
        return "0".equals(code);
    }
}
