package com.selrirel.textmessagetones;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selrirel.christmassongsringtones";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "f28";
  public static final int VERSION_CODE = 33;
  public static final String VERSION_NAME = "3.3.0";
  public static final boolean CH_direct = false;
}
