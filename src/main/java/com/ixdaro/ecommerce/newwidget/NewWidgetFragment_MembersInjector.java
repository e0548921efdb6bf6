/*
 * Static setters that write dependencies into a NewWidgetFragment's fields. There are no providers
 * and no injectMembers, so each setter must be called with a ready value. The private constructor
 * keeps the class from being instantiated.
 */
package com.ixdaro.ecommerce.newwidget;

import com.ixdaro.ecommerce.common.share.BaseShareRepository;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.userdb.UserDatabase;
import kotlinx.coroutines.CoroutineDispatcher;

public final class NewWidgetFragment_MembersInjector {
  private NewWidgetFragment_MembersInjector() {
  }

  public static void injectBaseShareRepository(NewWidgetFragment instance, BaseShareRepository baseShareRepository) {
    instance.baseShareRepository = baseShareRepository;
  }

  /**
   * The dispatcher is stored in the field mainDispatcher.
   */
  public static void injectCoroutineDispatcher(NewWidgetFragment instance, CoroutineDispatcher coroutineDispatcher) {
    instance.mainDispatcher = coroutineDispatcher;
  }

  public static void injectFirebaseRemoteConfig(NewWidgetFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectUserDatabase(NewWidgetFragment instance, UserDatabase userDatabase) {
    instance.userDatabase = userDatabase;
  }
}
