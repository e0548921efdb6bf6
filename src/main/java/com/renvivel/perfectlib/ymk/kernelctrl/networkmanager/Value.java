/*
 * Passes SettingHelper's setting value through a static method in this package.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import com.renvivel.perfectlib.ymk.utility.SettingHelper;

public final class Value {
  public static String getSettingValue() {
    return SettingHelper.getSettingValue();
  }

  private Value() {}
}
