/*
 * Gives a SimilarProductsBottomSheetFragment its remote config. The injector holds a provider, and
 * injectMembers reads it and writes the result into the fragment's firebaseRemoteConfig field
 * through the static setter. The field must be set before the fragment reads any remote value.
 */
package com.ixdaro.ecommerce.product.productdetails.similarproducts;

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
public final class SimilarProductsBottomSheetFragment_MembersInjector implements MembersInjector<SimilarProductsBottomSheetFragment> {
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public SimilarProductsBottomSheetFragment_MembersInjector(Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  public static MembersInjector<SimilarProductsBottomSheetFragment> create(Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new SimilarProductsBottomSheetFragment_MembersInjector(firebaseRemoteConfigProvider);
  }

  // The provider is asked on each call, so injecting two fragments asks it twice.
  @Override
  public void injectMembers(SimilarProductsBottomSheetFragment instance) {
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
  }

  // Can be called with a ready config to set the field without a provider.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.similarproducts.SimilarProductsBottomSheetFragment.firebaseRemoteConfig")
  public static void injectFirebaseRemoteConfig(SimilarProductsBottomSheetFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
