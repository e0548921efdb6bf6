/*
 * Builds the try-on view model for Dagger: get() pulls a cart use case, the makeup product use
 * case, the remote data store, preferences and remote config from their providers, constructs the
 * model with them, then sets its Gson field. The makeup use case comes from
 * MakeupProductUseCase_Factory, whose repository in turn wraps a remote data store.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MakeupCamViewModel_Factory implements Factory<MakeupCamViewModel> {
  private final Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider;

  private final Provider<MakeupProductUseCase> makeupProductUseCaseProvider;

  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  /**
   * Gson is not a constructor argument; it reaches the model only through the base class's field
   * injection in get().
   */
  private final Provider<Gson> gsonProvider;

  public MakeupCamViewModel_Factory(Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<MakeupProductUseCase> makeupProductUseCaseProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Gson> gsonProvider) {
    this.addV2ProductToCartUsecaseProvider = addV2ProductToCartUsecaseProvider;
    this.makeupProductUseCaseProvider = makeupProductUseCaseProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MakeupCamViewModel get() {
    // Each get() constructs a new view model, querying the providers in parameter order.
    MakeupCamViewModel instance = newInstance(addV2ProductToCartUsecaseProvider.get(), makeupProductUseCaseProvider.get(), v2RemoteDataStoreProvider.get(), mPrefsProvider.get(), firebaseRemoteConfigProvider.get());
    // Runs after the constructor returns, so the model's constructor and init blocks cannot use
    // gson yet.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * create only stores the six providers; nothing is built until get() is called.
   */
  public static MakeupCamViewModel_Factory create(Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<MakeupProductUseCase> makeupProductUseCaseProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Gson> gsonProvider) {
    return new MakeupCamViewModel_Factory(addV2ProductToCartUsecaseProvider, makeupProductUseCaseProvider, v2RemoteDataStoreProvider, mPrefsProvider, firebaseRemoteConfigProvider, gsonProvider);
  }

  /**
   * Leaves gson unset; only get() adds it.
   */
  public static MakeupCamViewModel newInstance(AddV2ProductToCartUsecase addV2ProductToCartUsecase, MakeupProductUseCase makeupProductUseCase, V2RemoteDataStore v2RemoteDataStore, SharedPreferencesManager mPrefs, FirebaseRemoteConfig firebaseRemoteConfig) {
    return new MakeupCamViewModel(addV2ProductToCartUsecase, makeupProductUseCase, v2RemoteDataStore, mPrefs, firebaseRemoteConfig);
  }
}
