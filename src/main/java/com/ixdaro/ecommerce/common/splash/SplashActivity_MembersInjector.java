/*
 * Fills SplashActivity's injected fields, one static method per field; the activity's onCreate
 * runs the injection before fetchConfigsAndMenus, so the fields are set before the presenter is
 * first needed.
 */
package com.ixdaro.ecommerce.common.splash;

import com.ixdaro.ecommerce.common.data.AppRepository;
import com.ixdaro.ecommerce.userdb.UserDatabase;

public final class SplashActivity_MembersInjector {
  private SplashActivity_MembersInjector() {
  }

  public static void injectAppRepository(SplashActivity instance, AppRepository appRepository) {
    instance.appRepository = appRepository;
  }

  public static void injectSplashScreenPresenter(SplashActivity instance, SplashScreenPresenter splashScreenPresenter) {
    instance.presenter = splashScreenPresenter;
  }

  public static void injectUserDatabase(SplashActivity instance, UserDatabase userDatabase) {
    instance.userDatabase = userDatabase;
  }
}
