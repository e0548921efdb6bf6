/*
 * Builds ManagePaymentMethodViewModel for Dagger from three providers: preferences and repository
 * go to the constructor in that order, and Gson is set afterwards on BaseViewModel's member.
 * create and the constructor only store providers, so nothing is fetched before get.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ManagePaymentMethodViewModel_Factory implements Factory<ManagePaymentMethodViewModel> {
  private final Provider<SharedPreferencesManager> prefsProvider;

  private final Provider<PaymentMethodRepository> repositoryProvider;

  private final Provider<Gson> gsonProvider;

  public ManagePaymentMethodViewModel_Factory(Provider<SharedPreferencesManager> prefsProvider, Provider<PaymentMethodRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    this.prefsProvider = prefsProvider;
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ManagePaymentMethodViewModel get() {
    // Both constructor values and Gson are fetched on every get, and a new view model comes back
    // each time; the constructor cannot use Gson, which is set afterwards.
    ManagePaymentMethodViewModel instance = newInstance(prefsProvider.get(), repositoryProvider.get());
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static ManagePaymentMethodViewModel_Factory create(Provider<SharedPreferencesManager> prefsProvider, Provider<PaymentMethodRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    return new ManagePaymentMethodViewModel_Factory(prefsProvider, repositoryProvider, gsonProvider);
  }

  /**
   * Builds without member injection, leaving Gson unset.
   */
  public static ManagePaymentMethodViewModel newInstance(SharedPreferencesManager prefs, PaymentMethodRepository repository) {
    return new ManagePaymentMethodViewModel(prefs, repository);
  }
}
