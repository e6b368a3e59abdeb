/*
 * Thin static wrappers that pass the application-wide context from BaseApplication into
 * AgentWebConfig, to look up its cache path and to clear its disk cache.
 */
package com.ma32767.common.commonutils;

import com.just.agentweb.AgentWebConfig;
import com.ma32767.common.baseapp.BaseApplication;

public class AgentWebUtil {
    public static String getCachePath() {
        return AgentWebConfig.getCachePath(BaseApplication.getInstance());
    }

    public static void clearDiskCache() {
        AgentWebConfig.clearDiskCache(BaseApplication.getInstance());
    }
}
