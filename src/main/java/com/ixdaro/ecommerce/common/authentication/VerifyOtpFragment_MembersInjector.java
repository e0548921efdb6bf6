/*
 * Assigns the given V2RemoteDataStore to VerifyOtpFragment's field of that name; this holder
 * exists only for that one static setter.
 */
package com.ixdaro.ecommerce.common.authentication;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

public final class VerifyOtpFragment_MembersInjector {
  private VerifyOtpFragment_MembersInjector() {
  }

  public static void injectV2RemoteDataStore(VerifyOtpFragment instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
