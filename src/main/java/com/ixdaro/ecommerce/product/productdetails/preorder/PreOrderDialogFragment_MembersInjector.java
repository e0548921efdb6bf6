/*
 * Fills PreOrderDialogFragment's one injected field, its view model, by asking the provider for a
 * value on each injectMembers call and assigning it straight to the fragment.
 */
package com.ixdaro.ecommerce.product.productdetails.preorder;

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
public final class PreOrderDialogFragment_MembersInjector implements MembersInjector<PreOrderDialogFragment> {
  private final Provider<PreOrderViewModel> preOrderViewModelProvider;

  public PreOrderDialogFragment_MembersInjector(Provider<PreOrderViewModel> preOrderViewModelProvider) {
    this.preOrderViewModelProvider = preOrderViewModelProvider;
  }

  public static MembersInjector<PreOrderDialogFragment> create(Provider<PreOrderViewModel> preOrderViewModelProvider) {
    return new PreOrderDialogFragment_MembersInjector(preOrderViewModelProvider);
  }

  @Override
  public void injectMembers(PreOrderDialogFragment instance) {
    // The provider is asked anew on every call, so whether two dialogs share a view model depends
    // on how that binding is scoped.
    injectPreOrderViewModel(instance, preOrderViewModelProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment.preOrderViewModel")
  public static void injectPreOrderViewModel(PreOrderDialogFragment instance, PreOrderViewModel preOrderViewModel) {
    // Works from Java because the fragment's public lateinit var exposes its backing field with
    // the property's visibility.
    instance.preOrderViewModel = preOrderViewModel;
  }
}
