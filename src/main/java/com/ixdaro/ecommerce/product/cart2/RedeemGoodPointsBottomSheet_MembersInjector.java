/*
 * Assigns the Glide image loader and the v2 remote data store directly to the sheet's two injected
 * fields, through one static method each. The private constructor means these methods are the only
 * way in.
 */
package com.ixdaro.ecommerce.product.cart2;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class RedeemGoodPointsBottomSheet_MembersInjector {
  private RedeemGoodPointsBottomSheet_MembersInjector() {
  }

  public static void injectImageLoaderGlide(RedeemGoodPointsBottomSheet instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectV2RemoteDataStore(RedeemGoodPointsBottomSheet instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
