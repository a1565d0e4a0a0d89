package com.drameno.proinspector;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.drameno.pro_inspector";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "liteProduction";
  public static final int VERSION_CODE = 289;
  public static final String VERSION_NAME = "4.16.4";
  public static final String FLAVOR_key = "production";
  public static final String FLAVOR_mode = "lite";
  public static final String TYPE = "RELEASE";
}
