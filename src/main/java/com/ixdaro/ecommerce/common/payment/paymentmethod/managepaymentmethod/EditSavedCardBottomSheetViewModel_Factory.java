/*
 * Builds EditSavedCardBottomSheetViewModel for Dagger: the repository provider feeds the
 * constructor, then BaseViewModel's Gson member is set on the new instance.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class EditSavedCardBottomSheetViewModel_Factory implements Factory<EditSavedCardBottomSheetViewModel> {
  private final Provider<PaymentMethodRepository> repositoryProvider;

  private final Provider<Gson> gsonProvider;

  public EditSavedCardBottomSheetViewModel_Factory(Provider<PaymentMethodRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public EditSavedCardBottomSheetViewModel get() {
    // Every get takes fresh values from both providers and returns a new view model; whether the
    // repository or Gson is shared depends on their providers.
    EditSavedCardBottomSheetViewModel instance = newInstance(repositoryProvider.get());
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static EditSavedCardBottomSheetViewModel_Factory create(Provider<PaymentMethodRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    return new EditSavedCardBottomSheetViewModel_Factory(repositoryProvider, gsonProvider);
  }

  /**
   * Only the constructor runs here, so a view model made this way has no Gson member set.
   */
  public static EditSavedCardBottomSheetViewModel newInstance(PaymentMethodRepository repository) {
    return new EditSavedCardBottomSheetViewModel(repository);
  }
}
