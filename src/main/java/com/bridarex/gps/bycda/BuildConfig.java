package com.bridarex.gps.bycda;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bridarex.gps.bycda";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 300;
  public static final String VERSION_NAME = "3.1.0.1";
  // Fields from build type: release
  public static final String ENVIRONMENT = "release";
  public static final String PUBLISH_TIME = "2019-09-07";
}
