/*
 * Fills ReviewImageDetailsActivity's image loader and remote config fields from two providers.
 * injectMembers takes a value from each provider, the loader first, and assigns it through the
 * static setters. The setters can also be used on their own.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReviewImageDetailsActivity_MembersInjector implements MembersInjector<ReviewImageDetailsActivity> {
  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public ReviewImageDetailsActivity_MembersInjector(Provider<ImageLoaderGlide> imageLoaderProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  public static MembersInjector<ReviewImageDetailsActivity> create(Provider<ImageLoaderGlide> imageLoaderProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new ReviewImageDetailsActivity_MembersInjector(imageLoaderProvider, firebaseRemoteConfigProvider);
  }

  // Must run before the activity reads either field. Each call overwrites whatever values are
  // already there.
  @Override
  public void injectMembers(ReviewImageDetailsActivity instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImageDetailsActivity.imageLoader")
  public static void injectImageLoader(ReviewImageDetailsActivity instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }

  // The setter's name differs from the field it writes. The value goes into the activity's
  // firebaseRC field, as the annotation records.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImageDetailsActivity.firebaseRC")
  public static void injectFirebaseRemoteConfig(ReviewImageDetailsActivity instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRC = firebaseRemoteConfig;
  }
}
