/*
 * Reads tester overrides from the file named mcsdk.ini through BaseConfigHelper's getString and
 * getBoolean. Each setting is a key paired with its default string; getDefaults supplies all three
 * pairs, and readBoolean passes the parsed default, false for both flags, to getBoolean. isEnabled
 * checks only whether that file exists in the app's external files directory. getShadeFinderLab
 * turns a comma-separated value into a Lab color, returning null when the setting is empty or
 * malformed. One shared instance is created by InstanceHolder on the first getInstance call.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.PfCommons;
import com.renvivel.perfectlib.makeupcam.camera.ColorLab32f;
import com.renvivel.thirdparty.com.google.common.base.CharMatcher;
import com.renvivel.thirdparty.com.google.common.base.Splitter;

import java.io.File;

/**
 * Test settings, read from the config file named by {@link #getFileName()}.
 */

@SuppressWarnings("SpellCheckingInspection")
public final class TestConfigHelper
    extends BaseConfigHelper {

  private static final Pair<String, String> flushCountlyFlag = Pair.create("ALWAYS_FLUSH_COUNTLY", Boolean.toString(false));
  private static final Pair<String, String> shadeFinderLab = Pair.create("SHADE_FINDER_LAB", "");
  @SuppressWarnings("SpellCheckingInspection")
  private static final Pair<String, String> tutorialTesting = Pair.create("TUTORIAL_TESTING", Boolean.toString(false));

  private boolean readBoolean(final Pair<String, String> pair) {
    return getBoolean(pair.first, Boolean.parseBoolean(pair.second));
  }

  public static TestConfigHelper getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  final String getFileName() {
    return "mcsdk.ini";
  }

  @Override
  final Pair<String, String>[] getDefaults() {
    return new Pair[] { flushCountlyFlag, shadeFinderLab, tutorialTesting };
  }

  public final ColorLab32f getShadeFinderLab() {
    final Pair<String, String> pair = shadeFinderLab;
    final String str = getString(pair.first, pair.second);
    if (TextUtils.isEmpty(str)) {
      return null;
    }
    // Splits on commas and trims whitespace, so " 60.5, 12 ,-3" gives three pieces; a value with
    // two or four parts returns null.
    final String[] pieces =
        Splitter.on(CharMatcher.is(',')).trimResults(CharMatcher.whitespace()).splitToList(str).toArray(new String[0]);
    if (pieces.length != 3) {
      return null;
    }
    // Any parse failure, such as a non-numeric piece, yields null instead of an exception.
    try {
      return new ColorLab32f(
          Float.parseFloat(pieces[0]),
          Float.parseFloat(pieces[1]),
          Float.parseFloat(pieces[2]));
    } catch (Throwable ignored) {
      return null;
    }
  }

  /** Whether a tester put the config file in place. */
  public final boolean isEnabled() {
    final File dir = PfCommons.getContext().getExternalFilesDir(null);
    // getExternalFilesDir can return null when shared storage is unavailable, which counts as not
    // enabled.
    return dir != null && new File(dir, getFileName()).isFile();
  }

  public final boolean isFlushCountly() {
    return readBoolean(flushCountlyFlag);
  }

  public final boolean isTutorialTesting() {
    return readBoolean(tutorialTesting);
  }

  static final class InstanceHolder {
    private static final TestConfigHelper INSTANCE = new TestConfigHelper();
  }
}
