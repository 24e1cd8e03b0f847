package com.alretra.dortanix;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alretra.dortanix";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.5";
  public static final String AMOD_ID = "YOUR_ADMOB_AD_UNIT_ID";
  public static final String UNITY_GAME = "YOUR_UNITY_GAME_ID";
  public static final String UNITY_ID = "launcher_inter";
  public static final String WALLPAPER_URL = "https://wallpapers.example/launcher/wallpaper.json";
}
