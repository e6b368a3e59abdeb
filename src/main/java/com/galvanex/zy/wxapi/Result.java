/*
 * Mutable holder pairing an integer code with a message string, both set by the constructor and
 * replaceable through setters.
 */
package com.galvanex.zy.wxapi;

public class Result {
    private int code;
    private String message;

    public Result(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
