package com.ma32767.common.recordUtils.record.config;

public class RecordPaths {
    /** Downloaded chat files, under the app's external files dir. */
    public static final String FILE_DIR = "file";
}
