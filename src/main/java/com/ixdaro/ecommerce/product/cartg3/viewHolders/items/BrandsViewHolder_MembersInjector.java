/*
 * Sets the brand item adapter on a BrandsViewHolder through a static helper. injectMembers leaves
 * the holder unchanged, so only that helper fills the field.
 */
package com.ixdaro.ecommerce.product.cartg3.viewHolders.items;

import com.ixdaro.ecommerce.product.cartg3.adapters.childItems.BrandItemAdapter;

import dagger.MembersInjector;

public final class BrandsViewHolder_MembersInjector implements MembersInjector<BrandsViewHolder> {
  public static void injectAdapter(BrandsViewHolder instance, BrandItemAdapter adapter) {
    instance.brandItemAdapter = adapter;
  }

  @Override
  public void injectMembers(BrandsViewHolder instance) {
  }
}
