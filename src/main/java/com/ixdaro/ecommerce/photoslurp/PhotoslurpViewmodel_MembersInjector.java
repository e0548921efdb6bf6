/*
 * Hands PhotoslurpViewmodel its add-to-cart use case and its V2 remote data store by writing each
 * one straight into the instance's field. Each method sets one field and checks nothing.
 */
package com.ixdaro.ecommerce.photoslurp;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;

public final class PhotoslurpViewmodel_MembersInjector {
  private PhotoslurpViewmodel_MembersInjector() {
  }

  public static void injectAddV2ProductToCartUsecase(PhotoslurpViewmodel instance, AddV2ProductToCartUsecase addV2ProductToCartUsecase) {
    instance.addV2ProductToCartUsecase = addV2ProductToCartUsecase;
  }

  public static void injectV2RemoteDataStore(PhotoslurpViewmodel instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
