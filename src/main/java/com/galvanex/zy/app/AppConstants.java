package com.galvanex.zy.app;

import com.just.agentweb.AgentWebConfig;
import com.ma32767.common.baseapp.BaseApplication;

public class AppConstants {
    /**
     * Most pictures a circle post takes.
     */
    public static final int MAX_PIC_COUNT = 9;
    /**
     * Most pictures the picture grid shows.
     */
    public static final int PIC_GRID_SIZE = 9;
    /**
     * Where the web pages keep their cache; "clear cache" deletes it.
     */
    public static final String webViewCachePath = AgentWebConfig.getCachePath(BaseApplication.getInstance());
}
