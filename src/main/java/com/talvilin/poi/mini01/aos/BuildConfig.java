package com.talvilin.poi.mini01.aos;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 1000044;
  public static final String VERSION_NAME = "1.0.0.44";
  public static final String APPLICATION_ID = "com.talvilin.poi.mini01.aos";
  public static final String BUILD_TYPE = "release";
}
