/*
 * Builds OrderTrackingViewModel from five providers. Four of them feed the constructor. The fifth
 * supplies the Gson that BaseViewModel takes as a member, which is set only after construction.
 * Nothing is resolved until get. Each get asks every provider again and returns a new view model,
 * so whether the repository or the use case is shared between view models depends on how those
 * providers are scoped.
 */
package com.ixdaro.ecommerce.product.orders;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderTrackingViewModel_Factory implements Factory<OrderTrackingViewModel> {
  private final Provider<OrderListingRepository> orderListingRepositoryProvider;

  private final Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider;

  private final Provider<Firebase> firebaseProvider;

  private final Provider<FacebookAnalytics> facebookAnalyticsProvider;

  /**
   * This is not a constructor argument of OrderTrackingViewModel. It reaches the instance through
   * BaseViewModel_MembersInjector in get.
   */
  private final Provider<Gson> gsonProvider;

  public OrderTrackingViewModel_Factory(Provider<OrderListingRepository> orderListingRepositoryProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<Firebase> firebaseProvider, Provider<FacebookAnalytics> facebookAnalyticsProvider, Provider<Gson> gsonProvider) {
    this.orderListingRepositoryProvider = orderListingRepositoryProvider;
    this.addV2ProductToCartUsecaseProvider = addV2ProductToCartUsecaseProvider;
    this.firebaseProvider = firebaseProvider;
    this.facebookAnalyticsProvider = facebookAnalyticsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OrderTrackingViewModel get() {
    // The order is construction first, then member injection. This factory does not set the Gson
    // member until newInstance has returned, so nothing run by the constructor can rely on it.
    OrderTrackingViewModel instance = newInstance(orderListingRepositoryProvider.get(), addV2ProductToCartUsecaseProvider.get(), firebaseProvider.get(), facebookAnalyticsProvider.get());
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers. No dependency is created here.
   */
  public static OrderTrackingViewModel_Factory create(Provider<OrderListingRepository> orderListingRepositoryProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<Firebase> firebaseProvider, Provider<FacebookAnalytics> facebookAnalyticsProvider, Provider<Gson> gsonProvider) {
    return new OrderTrackingViewModel_Factory(orderListingRepositoryProvider, addV2ProductToCartUsecaseProvider, firebaseProvider, facebookAnalyticsProvider, gsonProvider);
  }

  /**
   * Builds the view model without member injection. An instance obtained this way does not get its
   * Gson member from this path; get adds it.
   */
  public static OrderTrackingViewModel newInstance(OrderListingRepository orderListingRepository, AddV2ProductToCartUsecase addV2ProductToCartUsecase, Firebase firebase, FacebookAnalytics facebookAnalytics) {
    return new OrderTrackingViewModel(orderListingRepository, addV2ProductToCartUsecase, firebase, facebookAnalytics);
  }
}
