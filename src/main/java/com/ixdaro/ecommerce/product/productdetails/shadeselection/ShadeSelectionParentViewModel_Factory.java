/*
 * Builds ShadeSelectionParentViewModel objects on demand. get draws the four constructor arguments
 * from their providers and builds the view model through newInstance. Only then does it set the
 * Gson object, through the base view model's injector, and the remote config field directly.
 * Because those two are set after construction, code run from the view model's constructor or
 * initializers cannot use them yet. create and newInstance are static entry points for callers
 * holding providers or ready objects respectively.
 */
package com.ixdaro.ecommerce.product.productdetails.shadeselection;

import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShadeSelectionParentViewModel_Factory implements Factory<ShadeSelectionParentViewModel> {
  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider;

  private final Provider<ShadeSelectionRepository> shadeSelectionRepositoryProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public ShadeSelectionParentViewModel_Factory(Provider<SharedPreferencesManager> mPrefsProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<ShadeSelectionRepository> shadeSelectionRepositoryProvider, Provider<SessionManager> mSessionManagerProvider, Provider<Gson> gsonProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.addV2ProductToCartUsecaseProvider = addV2ProductToCartUsecaseProvider;
    this.shadeSelectionRepositoryProvider = shadeSelectionRepositoryProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.gsonProvider = gsonProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  /**
   * Each call builds a new view model and asks every provider again; nothing is cached here, so
   * sharing one view model is left to whoever calls get.
   */
  @Override
  public ShadeSelectionParentViewModel get() {
    ShadeSelectionParentViewModel instance = newInstance(mPrefsProvider.get(), addV2ProductToCartUsecaseProvider.get(), shadeSelectionRepositoryProvider.get(), mSessionManagerProvider.get());
    // Gson is a field of the base view model, so it is set through BaseViewModel_MembersInjector
    // rather than by a direct assignment like the next line.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    instance.firebaseRemoteConfig = firebaseRemoteConfigProvider.get();
    return instance;
  }

  public static ShadeSelectionParentViewModel_Factory create(Provider<SharedPreferencesManager> mPrefsProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<ShadeSelectionRepository> shadeSelectionRepositoryProvider, Provider<SessionManager> mSessionManagerProvider, Provider<Gson> gsonProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new ShadeSelectionParentViewModel_Factory(mPrefsProvider, addV2ProductToCartUsecaseProvider, shadeSelectionRepositoryProvider, mSessionManagerProvider, gsonProvider, firebaseRemoteConfigProvider);
  }

  /**
   * Takes only the constructor arguments, so a view model made here alone has neither Gson nor
   * remote config set.
   */
  public static ShadeSelectionParentViewModel newInstance(SharedPreferencesManager mPrefs, AddV2ProductToCartUsecase addV2ProductToCartUsecase, ShadeSelectionRepository shadeSelectionRepository, SessionManager mSessionManager) {
    return new ShadeSelectionParentViewModel(mPrefs, addV2ProductToCartUsecase, shadeSelectionRepository, mSessionManager);
  }
}
