/*
 * Sets OrdersFragment's addV2ProductToCartUsecase field from its provider each time injectMembers
 * runs. The static setter writes the field directly, so the field has to stay visible from this
 * package; a lateinit property exposes its backing field with the property's visibility.
 */
package com.ixdaro.ecommerce.product.orders;

import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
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
public final class OrdersFragment_MembersInjector implements MembersInjector<OrdersFragment> {
  private final Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider;

  public OrdersFragment_MembersInjector(Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider) {
    this.addV2ProductToCartUsecaseProvider = addV2ProductToCartUsecaseProvider;
  }

  public static MembersInjector<OrdersFragment> create(Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider) {
    return new OrdersFragment_MembersInjector(addV2ProductToCartUsecaseProvider);
  }

  @Override
  public void injectMembers(OrdersFragment instance) {
    // The provider is asked once per injected fragment, so whether fragments share a use case
    // depends on the provider's scope.
    injectAddV2ProductToCartUsecase(instance, addV2ProductToCartUsecaseProvider.get());
  }

  // The annotation records the full name of the field the setter assigns. Renaming the property
  // means this name must change with it.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.orders.OrdersFragment.addV2ProductToCartUsecase")
  public static void injectAddV2ProductToCartUsecase(OrdersFragment instance, AddV2ProductToCartUsecase addV2ProductToCartUsecase) {
    instance.addV2ProductToCartUsecase = addV2ProductToCartUsecase;
  }
}
