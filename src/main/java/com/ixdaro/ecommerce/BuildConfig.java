/**
 * The app's build constants, which the Android build generates from the module's build types, flavors and
 * buildConfigFields (this build has no Android Gradle plugin, so they are written here): the production
 * flavor of a release build at the manifest's version; SUPPORTED_HOST the shop's own web hosts, which the
 * in-app web view opens without leaving the app.
 */
package com.ixdaro.ecommerce;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixdaro.ecommerce";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 2591;
  public static final String VERSION_NAME = "2.59.1";
  public static final String[] SUPPORTED_HOST = {"shopapp.example"};
}
