/*
 * Stores the tile adapter into HamburgerMenuFragment's lateinit field. Until this runs,
 * refreshMenu skips that adapter because its isInitialized check is false.
 */
package com.ixdaro.ecommerce.common.drawer;

import com.ixdaro.ecommerce.common.drawer.adapters.HamburgerMenuAdapter;

public final class HamburgerMenuFragment_MembersInjector {
  private HamburgerMenuFragment_MembersInjector() {
  }

  public static void injectHamburgerMenuAdapter(HamburgerMenuFragment instance, HamburgerMenuAdapter hamburgerMenuAdapter) {
    instance.hamburgerMenuAdapter = hamburgerMenuAdapter;
  }
}
