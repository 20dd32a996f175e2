package com.dallalix.teldatro;

public final class BuildConfig {

  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dallalix.teldatro.taiji";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "taiji";
  public static final int VERSION_CODE = 3220201;
  public static final String VERSION_NAME = "3.22.02.01_release";

}
