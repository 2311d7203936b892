package com.selvobex.shiyou;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selvobex.shiyou";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 118;
  public static final String VERSION_NAME = "2.3.6";
  public static final boolean IS_DEBUG = false;
  public static final String MALL_URL = "http://mall-h5.example?appType=2&platSource=ZYYD&user=";
  public static final String SERVER_IMAGE_UPLOAD_URL = "http://reader-image.example/goswf";
  public static final String SERVER_IMAGE_URL = "http://reader-static.example";
  public static final String SERVER_URL = "http://reader-api.example/app/";
  public static final String SERVER_URL_PAY = "http://reader-api.example/";
}
