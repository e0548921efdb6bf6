/*
 * Static holder of a setter that writes a V2RemoteDataStore straight into NewRewardLevelFragment's
 * field; the private constructor stops instances.
 */
package com.ixdaro.ecommerce.product.myaccount.account.dashboard;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

public final class NewRewardLevelFragment_MembersInjector {
  private NewRewardLevelFragment_MembersInjector() {
  }

  public static void injectV2RemoteDataStore(NewRewardLevelFragment instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
