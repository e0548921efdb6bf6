/*
 * Builds a PaymentMethodViewModel for Dagger in two steps. First, newInstance passes the four
 * constructor dependencies. Then get() sets Gson on the new instance through the BaseViewModel
 * injector, since Gson is a field of the base class, not a constructor argument. Each get() makes
 * a new view model from the providers' current values.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.domain.GetCartUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PaymentMethodViewModel_Factory implements Factory<PaymentMethodViewModel> {
  private final Provider<PaymentMethodRepository> repositoryProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<GetCartUseCase> getCartUseCaseProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  /**
   * Gson is never handed to the constructor; its only use is filling the base class's field after
   * construction.
   */
  private final Provider<Gson> gsonProvider;

  public PaymentMethodViewModel_Factory(Provider<PaymentMethodRepository> repositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<GetCartUseCase> getCartUseCaseProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.getCartUseCaseProvider = getCartUseCaseProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PaymentMethodViewModel get() {
    PaymentMethodViewModel instance = newInstance(repositoryProvider.get(), mPrefsProvider.get(), getCartUseCaseProvider.get(), firebaseRemoteConfigProvider.get());
    // Must come after newInstance, since the field can only be set on an existing object. As a
    // result, Gson is still unset while the constructor and initializers run, so nothing there can
    // use it.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static PaymentMethodViewModel_Factory create(Provider<PaymentMethodRepository> repositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<GetCartUseCase> getCartUseCaseProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Gson> gsonProvider) {
    return new PaymentMethodViewModel_Factory(repositoryProvider, mPrefsProvider, getCartUseCaseProvider, firebaseRemoteConfigProvider, gsonProvider);
  }

  /**
   * Takes only the four constructor dependencies, so a view model made through this method alone
   * has no Gson set by it.
   */
  public static PaymentMethodViewModel newInstance(PaymentMethodRepository repository, SharedPreferencesManager mPrefs, GetCartUseCase getCartUseCase, FirebaseRemoteConfig firebaseRemoteConfig) {
    return new PaymentMethodViewModel(repository, mPrefs, getCartUseCase, firebaseRemoteConfig);
  }
}
