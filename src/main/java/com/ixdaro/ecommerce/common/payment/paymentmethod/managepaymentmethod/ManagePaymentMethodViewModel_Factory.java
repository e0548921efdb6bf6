package com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ManagePaymentMethodViewModel_Factory implements Factory<ManagePaymentMethodViewModel> {
  private final Provider<SharedPreferencesManager> prefsProvider;

  private final Provider<PaymentMethodRepository> repositoryProvider;

  public ManagePaymentMethodViewModel_Factory(Provider<SharedPreferencesManager> prefsProvider, Provider<PaymentMethodRepository> repositoryProvider) {
    this.prefsProvider = prefsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ManagePaymentMethodViewModel get() {
    return newInstance(prefsProvider.get(), repositoryProvider.get());
  }

  public static ManagePaymentMethodViewModel_Factory create(Provider<SharedPreferencesManager> prefsProvider, Provider<PaymentMethodRepository> repositoryProvider) {
    return new ManagePaymentMethodViewModel_Factory(prefsProvider, repositoryProvider);
  }

  public static ManagePaymentMethodViewModel newInstance(SharedPreferencesManager prefs, PaymentMethodRepository repository) {
    return new ManagePaymentMethodViewModel(prefs, repository);
  }
}
