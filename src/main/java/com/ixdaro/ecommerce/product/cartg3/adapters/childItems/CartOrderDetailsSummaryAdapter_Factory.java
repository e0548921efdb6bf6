/*
 * Creates CartOrderDetailsSummaryAdapter instances whose only dependency, a preferences manager,
 * is fetched from the stored provider on each get().
 */
package com.ixdaro.ecommerce.product.cartg3.adapters.childItems;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartOrderDetailsSummaryAdapter_Factory implements Factory<CartOrderDetailsSummaryAdapter> {
  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public CartOrderDetailsSummaryAdapter_Factory(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public CartOrderDetailsSummaryAdapter get() {
    return provideInstance(sharedPreferencesManagerProvider);
  }

  public static CartOrderDetailsSummaryAdapter provideInstance(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    // Every call builds a new adapter. The manager it receives is as shared or as fresh as the
    // provider makes it.
    return new CartOrderDetailsSummaryAdapter(sharedPreferencesManagerProvider.get());
  }
}
