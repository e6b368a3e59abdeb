package com.ma32767.common.commonutils;

import java.util.UUID;

public class UUIDUtils {
    /**
     * A random UUID as 32 hex digits, without dashes.
     */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
