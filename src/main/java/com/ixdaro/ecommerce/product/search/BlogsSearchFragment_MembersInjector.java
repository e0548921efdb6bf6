/*
 * Writes each of BlogsSearchFragment's three injected fields (remote config, image loader and user
 * database) through its own static method; the private constructor leaves those methods as the
 * class's only entry points.
 */
package com.ixdaro.ecommerce.product.search;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.userdb.UserDatabase;

public final class BlogsSearchFragment_MembersInjector {
  private BlogsSearchFragment_MembersInjector() {
  }

  public static void injectFirebaseRemoteConfig(BlogsSearchFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectImageLoaderGlide(BlogsSearchFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectUserDatabase(BlogsSearchFragment instance, UserDatabase userDatabase) {
    instance.userDatabase = userDatabase;
  }
}
