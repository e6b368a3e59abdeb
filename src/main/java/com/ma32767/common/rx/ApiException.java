/*
 * Exception that carries a server error message plus the server's string code, which callers such
 * as ProgressSubscriber.onError inspect.
 */
package com.ma32767.common.rx;

/**
 * 服务器返回失败时封装的异常类
 * 该异常类将传输服务器的错误code以及简单描述
 */
public class ApiException extends Exception {

    public String code;

    public ApiException(String detailMessage, String code) {
        super(detailMessage);
        this.code = code;
    }


}
