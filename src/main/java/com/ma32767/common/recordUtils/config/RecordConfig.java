package com.ma32767.common.recordUtils.config;

public class RecordConfig {
    /**
     * Folders under the app's external files dir.
     */
    public static class Paths {
        /** Voice messages, recorded and downloaded. */
        public static final String AUDIO_DIR = "audio";
    }
}
