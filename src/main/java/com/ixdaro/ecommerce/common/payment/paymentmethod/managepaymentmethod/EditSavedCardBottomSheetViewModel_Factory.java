package com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod;

import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class EditSavedCardBottomSheetViewModel_Factory implements Factory<EditSavedCardBottomSheetViewModel> {
  private final Provider<PaymentMethodRepository> repositoryProvider;

  public EditSavedCardBottomSheetViewModel_Factory(Provider<PaymentMethodRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EditSavedCardBottomSheetViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static EditSavedCardBottomSheetViewModel_Factory create(Provider<PaymentMethodRepository> repositoryProvider) {
    return new EditSavedCardBottomSheetViewModel_Factory(repositoryProvider);
  }

  public static EditSavedCardBottomSheetViewModel newInstance(PaymentMethodRepository repository) {
    return new EditSavedCardBottomSheetViewModel(repository);
  }
}
