/*
 * Static holder of a setter that writes a V2RemoteDataStore straight into
 * NewRewardPointsFragment's field; the private constructor stops instances.
 */
package com.ixdaro.ecommerce.product.myaccount.account.dashboard;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

public final class NewRewardPointsFragment_MembersInjector {
  private NewRewardPointsFragment_MembersInjector() {
  }

  public static void injectV2RemoteDataStore(NewRewardPointsFragment instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
