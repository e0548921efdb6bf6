/*
 * Builds PartnershipCouponBottomSheetRepository for Dagger from a provider of V2RemoteDataStore.
 * It asks that provider for the store again on each get.
 */
package com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PartnershipCouponBottomSheetRepository_Factory implements Factory<PartnershipCouponBottomSheetRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public PartnershipCouponBottomSheetRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public PartnershipCouponBottomSheetRepository get() {
    return newInstance(v2RemoteDataStoreProvider.get());
  }

  public static PartnershipCouponBottomSheetRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new PartnershipCouponBottomSheetRepository_Factory(v2RemoteDataStoreProvider);
  }

  /**
   * This is the one place the constructor is called; create only wraps the provider.
   */
  public static PartnershipCouponBottomSheetRepository newInstance(V2RemoteDataStore v2RemoteDataStore) {
    return new PartnershipCouponBottomSheetRepository(v2RemoteDataStore);
  }
}
