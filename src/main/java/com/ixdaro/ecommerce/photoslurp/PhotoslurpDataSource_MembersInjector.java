/*
 * A static helper that writes a given V2RemoteDataStore into a PhotoslurpDataSource's field; its
 * private constructor keeps it from being instantiated.
 */
package com.ixdaro.ecommerce.photoslurp;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

public final class PhotoslurpDataSource_MembersInjector {
  private PhotoslurpDataSource_MembersInjector() {
  }

  public static void injectV2RemoteDataStore(PhotoslurpDataSource instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
