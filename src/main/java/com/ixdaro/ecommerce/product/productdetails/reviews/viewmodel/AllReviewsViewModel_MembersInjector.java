/*
 * Writes the remote data store and the preferences manager into an AllReviewsViewModel's fields.
 * The two static methods are independent, so the caller must invoke both before the view model
 * uses these fields.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

public final class AllReviewsViewModel_MembersInjector {
  private AllReviewsViewModel_MembersInjector() {
  }

  public static void injectV2RemoteDataStore(AllReviewsViewModel instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }

  public static void injectMPrefs(AllReviewsViewModel instance, SharedPreferencesManager mPrefs) {
    instance.mPrefs = mPrefs;
  }
}
