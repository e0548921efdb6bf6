/*
 * Assigns a CartOrderDetailsSummaryAdapter to a CartOrderDetailsViewHolder through a static
 * helper. The instance method injectMembers touches nothing, so the helper is the only way this
 * field is set here.
 */
package com.ixdaro.ecommerce.product.cartg3.viewHolders.items;

import com.ixdaro.ecommerce.product.cartg3.adapters.childItems.CartOrderDetailsSummaryAdapter;

import dagger.MembersInjector;

public final class CartOrderDetailsViewHolder_MembersInjector implements MembersInjector<CartOrderDetailsViewHolder> {
  public static void injectAdapter(CartOrderDetailsViewHolder instance,
      CartOrderDetailsSummaryAdapter adapter) {
    instance.cartOrderDetailsSummaryAdapter = adapter;
  }

  @Override
  public void injectMembers(CartOrderDetailsViewHolder instance) {
  }
}
