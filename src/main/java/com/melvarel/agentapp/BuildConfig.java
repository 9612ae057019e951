package com.melvarel.agentapp;

/**
 * The build settings Gradle would generate for the release build of the prod flavor (this build
 * is Maven, so the class is written by hand).
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melvarel.agentapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 455;
  public static final String VERSION_NAME = "3.40.5";
  // True only for the non-production server flavors (dev, qa, demo, staging).
  public static final boolean DEBUG_ENV = false;
}
