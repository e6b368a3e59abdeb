/*
 * Holds constant build metadata: application id, build type, flavor, debug flag, version code and
 * version name.
 */
package com.galvanex.zy;

public final class BuildInfo {
  public static final String APPLICATION_ID = "com.galvanex.oh";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "c360";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.0.7";
}
