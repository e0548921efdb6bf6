/*
 * Static, non-instantiable holder of one setter that puts a V2RemoteDataStore into a
 * LookbookContainerFragment's v2RemoteDataStore field.
 */
package com.ixdaro.ecommerce.product.lookbook;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

public final class LookbookContainerFragment_MembersInjector {
  private LookbookContainerFragment_MembersInjector() {
  }

  public static void injectV2RemoteDataStore(LookbookContainerFragment instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
