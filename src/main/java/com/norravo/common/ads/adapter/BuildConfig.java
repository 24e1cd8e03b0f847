package com.norravo.common.ads.adapter;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.norravo.common.ads.adapter";
  public static final String BUILD_TYPE = "release";
  public static final String KK1 = "YOUR_KK1_KEY";
}
