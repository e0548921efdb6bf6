/*
 * Sets the remote data store field of a CredIntentViewModel through one static method; the private
 * constructor keeps the class from being instantiated.
 */
package com.ixdaro.ecommerce.product.checkout;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

public final class CredIntentViewModel_MembersInjector {
  private CredIntentViewModel_MembersInjector() {
  }

  public static void injectV2RemoteDataStore(CredIntentViewModel instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
