/*
 * Hands a DrawerActivity its drawer presenter by writing the field directly; the private
 * constructor means the class is only used through its static method.
 */
package com.ixdaro.ecommerce.common.drawer;


public final class DrawerActivity_MembersInjector {
  private DrawerActivity_MembersInjector() {
  }

  public static void injectDrawerPresenter(DrawerActivity instance, DrawerScreenPresenter drawerPresenter) {
    instance.drawerPresenter = drawerPresenter;
  }
}
