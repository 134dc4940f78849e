package com.lanvavik.quick.qgwjd;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("true");
  public final static String APPLICATION_ID = "com.lanvavik.quick.qgwjd";
  public final static String BUILD_TYPE = "debug";
  public final static String FLAVOR = "";
  public final static int VERSION_CODE = 370;
  public final static String VERSION_NAME = "3.7";
}
