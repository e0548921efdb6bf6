/*
 * Dagger factory for VerticalCheckoutViewModel. It holds providers for the four constructor
 * arguments plus one for Gson. get builds the view model through newInstance and then writes Gson
 * into the field that BaseViewModel declares. The order matters: the instance has to exist before
 * its inherited field can be set, so Gson is not yet set inside the view model's constructor or
 * its init blocks.
 */
package com.ixdaro.ecommerce.product.checkout;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VerticalCheckoutViewModel_Factory implements Factory<VerticalCheckoutViewModel> {
  private final Provider<VerticalCheckoutRepository> verticalCheckoutRepositoryProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider;

  /**
   * Gson is not a constructor argument; it fills only the base-class field set in get.
   */
  private final Provider<Gson> gsonProvider;

  public VerticalCheckoutViewModel_Factory(Provider<VerticalCheckoutRepository> verticalCheckoutRepositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<Gson> gsonProvider) {
    this.verticalCheckoutRepositoryProvider = verticalCheckoutRepositoryProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.addV2ProductToCartUsecaseProvider = addV2ProductToCartUsecaseProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public VerticalCheckoutViewModel get() {
    // Each get asks every provider once and returns a new view model.
    VerticalCheckoutViewModel instance = newInstance(verticalCheckoutRepositoryProvider.get(), mPrefsProvider.get(), firebaseRemoteConfigProvider.get(), addV2ProductToCartUsecaseProvider.get());
    // Member injection has to come after construction, because it writes a field on the finished
    // instance.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static VerticalCheckoutViewModel_Factory create(Provider<VerticalCheckoutRepository> verticalCheckoutRepositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<Gson> gsonProvider) {
    return new VerticalCheckoutViewModel_Factory(verticalCheckoutRepositoryProvider, mPrefsProvider, firebaseRemoteConfigProvider, addV2ProductToCartUsecaseProvider, gsonProvider);
  }

  /**
   * newInstance leaves the base-class Gson unset; a caller who uses it directly gets a view model
   * without that injection.
   */
  public static VerticalCheckoutViewModel newInstance(VerticalCheckoutRepository verticalCheckoutRepository, SharedPreferencesManager mPrefs, FirebaseRemoteConfig firebaseRemoteConfig, AddV2ProductToCartUsecase addV2ProductToCartUsecase) {
    return new VerticalCheckoutViewModel(verticalCheckoutRepository, mPrefs, firebaseRemoteConfig, addV2ProductToCartUsecase);
  }
}
