/*
 * Writes the data store into a WriteReviewViewModel's field; the view model's own init also
 * requests injection through the app component.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

public final class WriteReviewViewModel_MembersInjector {
  private WriteReviewViewModel_MembersInjector() {
  }

  public static void injectV2RemoteDataStore(WriteReviewViewModel instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
