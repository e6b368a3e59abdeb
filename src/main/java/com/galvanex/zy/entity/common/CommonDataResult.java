package com.galvanex.zy.entity.common;

/**
 * Payload that wraps a single object as {"data": ...}.
 */
public class CommonDataResult<T> {
    private T data;

    public T getData() {
        return data;
    }
}
