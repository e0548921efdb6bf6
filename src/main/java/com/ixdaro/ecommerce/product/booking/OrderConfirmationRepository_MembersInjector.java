/*
 * Writes the remote data store into the OrderConfirmationRepository field that getCommission
 * reads; the class has no instances, only this static setter.
 */
package com.ixdaro.ecommerce.product.booking;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

public final class OrderConfirmationRepository_MembersInjector {
  private OrderConfirmationRepository_MembersInjector() {
  }

  public static void injectV2RemoteDataStore(OrderConfirmationRepository instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
