/*
 * Holds one static setter per injected lateinit field of OrderConfirmationGameFragment, each
 * storing its argument straight into that field. Until a field has been filled, reading it throws
 * UninitializedPropertyAccessException. The setters check nothing, and a later call overwrites an
 * earlier one.
 */
package com.ixdaro.ecommerce.product.booking;

import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.share.BaseShareRepository;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.domain.GetCartUseCase;
import com.ixdaro.ecommerce.product.booking.adapter.GamificationContestAdapter;

public final class OrderConfirmationGameFragment_MembersInjector {
  /**
   * The constructor is private and empty, so the class is never instantiated; only its static
   * methods are called.
   */
  private OrderConfirmationGameFragment_MembersInjector() {
  }

  public static void injectBaseShareRepository(OrderConfirmationGameFragment instance, BaseShareRepository baseShareRepository) {
    instance.baseShareRepository = baseShareRepository;
  }

  public static void injectFacebookAnalytics(OrderConfirmationGameFragment instance, FacebookAnalytics facebookAnalytics) {
    instance.facebookAnalytics = facebookAnalytics;
  }

  public static void injectGamificationContestAdapter(OrderConfirmationGameFragment instance, GamificationContestAdapter gamificationContestAdapter) {
    instance.gamificationContestAdapter = gamificationContestAdapter;
  }

  public static void injectGetCartUseCase(OrderConfirmationGameFragment instance, GetCartUseCase getCartUseCase) {
    instance.getCartUseCase = getCartUseCase;
  }

  public static void injectImageLoaderGlide(OrderConfirmationGameFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectV2RemoteDataStore(OrderConfirmationGameFragment instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
