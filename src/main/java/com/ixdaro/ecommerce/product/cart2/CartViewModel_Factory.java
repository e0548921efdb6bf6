/*
 * Builds a CartViewModel from twelve providers, one per constructor argument. The constructor and
 * create only store the providers. get() asks every provider for an instance when it is called and
 * hands them to newInstance, which calls the CartViewModel constructor in the same argument order.
 * Each get() therefore returns a new view model, and whether its dependencies are shared depends
 * on each provider's scope. newInstance can also take ready-made objects, bypassing the providers.
 */
package com.ixdaro.ecommerce.product.cart2;

import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.domain.GetCartUseCase;
import com.ixdaro.ecommerce.product.cart2.repository.GiftCardRepository;
import com.ixdaro.ecommerce.product.cart2.repository.PromoCodeRepo;
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutRepository;
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionRepository;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CartViewModel_Factory implements Factory<CartViewModel> {
  /**
   * The fields are kept in the same order as CartViewModel's constructor parameters, which get()
   * depends on when it passes them through.
   */
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider;

  private final Provider<PromoCodeRepo> promoCodeRepoProvider;

  private final Provider<Firebase> firebaseProvider;

  private final Provider<GetCartUseCase> getCartUseCaseProvider;

  private final Provider<FacebookAnalytics> facebookAnalyticsProvider;

  /**
   * The field is named remoteConfig, not after its type. Its value fills the remoteConfig
   * constructor argument.
   */
  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  private final Provider<VerticalCheckoutRepository> checkoutRepositoryProvider;

  private final Provider<BundleProductShadeSelectionRepository> bundleShadeRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AppLocalDataStore> localDataStoreProvider;

  /**
   * The twelfth and last provider, matching the final constructor parameter.
   */
  private final Provider<GiftCardRepository> giftCardRepositoryProvider;

  /**
   * There are no null checks here. A null provider fails only when get() calls it.
   */
  public CartViewModel_Factory(Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<PromoCodeRepo> promoCodeRepoProvider, Provider<Firebase> firebaseProvider, Provider<GetCartUseCase> getCartUseCaseProvider, Provider<FacebookAnalytics> facebookAnalyticsProvider, Provider<FirebaseRemoteConfig> remoteConfigProvider, Provider<VerticalCheckoutRepository> checkoutRepositoryProvider, Provider<BundleProductShadeSelectionRepository> bundleShadeRepositoryProvider, Provider<SessionManager> sessionManagerProvider, Provider<AppLocalDataStore> localDataStoreProvider, Provider<GiftCardRepository> giftCardRepositoryProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.addV2ProductToCartUsecaseProvider = addV2ProductToCartUsecaseProvider;
    this.promoCodeRepoProvider = promoCodeRepoProvider;
    this.firebaseProvider = firebaseProvider;
    this.getCartUseCaseProvider = getCartUseCaseProvider;
    this.facebookAnalyticsProvider = facebookAnalyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.checkoutRepositoryProvider = checkoutRepositoryProvider;
    this.bundleShadeRepositoryProvider = bundleShadeRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.localDataStoreProvider = localDataStoreProvider;
    this.giftCardRepositoryProvider = giftCardRepositoryProvider;
  }

  @Override
  public CartViewModel get() {
    // All twelve argument types differ, so a reordered CartViewModel constructor shows up here as
    // a type error instead of silently swapping arguments.
    return newInstance(sharedPreferencesManagerProvider.get(), addV2ProductToCartUsecaseProvider.get(), promoCodeRepoProvider.get(), firebaseProvider.get(), getCartUseCaseProvider.get(), facebookAnalyticsProvider.get(), remoteConfigProvider.get(), checkoutRepositoryProvider.get(), bundleShadeRepositoryProvider.get(), sessionManagerProvider.get(), localDataStoreProvider.get(), giftCardRepositoryProvider.get());
  }

  /**
   * Static entry point that builds the same factory the constructor would, from the same twelve
   * providers in the same order.
   */
  public static CartViewModel_Factory create(Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<PromoCodeRepo> promoCodeRepoProvider, Provider<Firebase> firebaseProvider, Provider<GetCartUseCase> getCartUseCaseProvider, Provider<FacebookAnalytics> facebookAnalyticsProvider, Provider<FirebaseRemoteConfig> remoteConfigProvider, Provider<VerticalCheckoutRepository> checkoutRepositoryProvider, Provider<BundleProductShadeSelectionRepository> bundleShadeRepositoryProvider, Provider<SessionManager> sessionManagerProvider, Provider<AppLocalDataStore> localDataStoreProvider, Provider<GiftCardRepository> giftCardRepositoryProvider) {
    return new CartViewModel_Factory(sharedPreferencesManagerProvider, addV2ProductToCartUsecaseProvider, promoCodeRepoProvider, firebaseProvider, getCartUseCaseProvider, facebookAnalyticsProvider, remoteConfigProvider, checkoutRepositoryProvider, bundleShadeRepositoryProvider, sessionManagerProvider, localDataStoreProvider, giftCardRepositoryProvider);
  }

  /**
   * Calls the constructor with whatever objects it is given, with no providers or scoping
   * involved.
   */
  public static CartViewModel newInstance(SharedPreferencesManager sharedPreferencesManager, AddV2ProductToCartUsecase addV2ProductToCartUsecase, PromoCodeRepo promoCodeRepo, Firebase firebase, GetCartUseCase getCartUseCase, FacebookAnalytics facebookAnalytics, FirebaseRemoteConfig remoteConfig, VerticalCheckoutRepository checkoutRepository, BundleProductShadeSelectionRepository bundleShadeRepository, SessionManager sessionManager, AppLocalDataStore localDataStore, GiftCardRepository giftCardRepository) {
    // A new CartViewModel is built on every call. Nothing here caches it, so keeping one instance
    // per screen depends on the caller.
    return new CartViewModel(sharedPreferencesManager, addV2ProductToCartUsecase, promoCodeRepo, firebase, getCartUseCase, facebookAnalytics, remoteConfig, checkoutRepository, bundleShadeRepository, sessionManager, localDataStore, giftCardRepository);
  }
}
