package com.galvanex.zy.entity.common;

/**
 * Payload of action endpoints; callers only react to success, so it carries nothing.
 */
public class CommonResult {
}
