/*
 * Gives one static setter per injected field of OrderConfirmationFragment, each writing its
 * argument straight into that field, so those fields must be visible to this package. The setters
 * check nothing: a null argument is stored as given, and a second call replaces the earlier value.
 */
package com.ixdaro.ecommerce.product.booking;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.domain.GetCartUseCase;
import com.ixdaro.ecommerce.product.booking.adapter.GamificationContestAdapter;

import dagger.MembersInjector;

public final class OrderConfirmationFragment_MembersInjector implements MembersInjector<OrderConfirmationFragment> {
  public static void injectImageLoader(OrderConfirmationFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDataStore(OrderConfirmationFragment instance, V2RemoteDataStore dataStore) {
    instance.dataStore = dataStore;
  }

  public static void injectGetCartUseCaseProvider(OrderConfirmationFragment instance, GetCartUseCase getCartUseCaseProvider) {
    instance.getCartUseCaseProvider = getCartUseCaseProvider;
  }

  public static void injectGamificationContestAdapter(OrderConfirmationFragment instance,
      GamificationContestAdapter gamificationContestAdapter) {
    instance.gamificationContestAdapter = gamificationContestAdapter;
  }

  @Override
  public void injectMembers(OrderConfirmationFragment instance) {
  }
}
