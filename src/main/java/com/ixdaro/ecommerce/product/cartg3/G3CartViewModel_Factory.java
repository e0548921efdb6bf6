/*
 * Builds G3CartViewModel objects from seven dependency providers. get() passes the stored
 * providers to the static provideInstance. That method pulls one value from each provider, passes
 * six of them to the view model constructor, and then sets the Gson field through the base view
 * model's injector. newInstance builds the same object from ready values but never sets Gson, so a
 * caller using it must set that field itself.
 */
package com.ixdaro.ecommerce.product.cartg3;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.domain.GetCartUseCase;
import com.ixdaro.ecommerce.product.branch.BranchAnalytics;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class G3CartViewModel_Factory implements Factory<G3CartViewModel> {
  /**
   * Providers are stored instead of their values, so each get() asks them again and receives
   * whatever they hand out at that moment.
   */
  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider;

  private Provider<Firebase> firebaseProvider;

  private Provider<GetCartUseCase> getCartUseCaseProvider;

  private Provider<FacebookAnalytics> facebookAnalyticsProvider;

  private Provider<BranchAnalytics> branchAnalyticsProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Keeps all seven providers unchanged; none is read until get() runs.
   */
  public G3CartViewModel_Factory(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider,
      Provider<Firebase> firebaseProvider, Provider<GetCartUseCase> getCartUseCaseProvider,
      Provider<FacebookAnalytics> facebookAnalyticsProvider,
      Provider<BranchAnalytics> branchAnalyticsProvider, Provider<Gson> gsonProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.addV2ProductToCartUsecaseProvider = addV2ProductToCartUsecaseProvider;
    this.firebaseProvider = firebaseProvider;
    this.getCartUseCaseProvider = getCartUseCaseProvider;
    this.facebookAnalyticsProvider = facebookAnalyticsProvider;
    this.branchAnalyticsProvider = branchAnalyticsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public G3CartViewModel get() {
    // Delegates to the static form so that code holding providers but no factory builds the view
    // model the same way.
    return provideInstance(sharedPreferencesManagerProvider, addV2ProductToCartUsecaseProvider, firebaseProvider, getCartUseCaseProvider, facebookAnalyticsProvider, branchAnalyticsProvider, gsonProvider);
  }

  public static G3CartViewModel provideInstance(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider,
      Provider<Firebase> firebaseProvider, Provider<GetCartUseCase> getCartUseCaseProvider,
      Provider<FacebookAnalytics> facebookAnalyticsProvider,
      Provider<BranchAnalytics> branchAnalyticsProvider, Provider<Gson> gsonProvider) {
    // Argument order must match the constructor: preferences, add-to-cart use case, Firebase,
    // get-cart use case, then the two analytics objects.
    G3CartViewModel instance = new G3CartViewModel(sharedPreferencesManagerProvider.get(), addV2ProductToCartUsecaseProvider.get(), firebaseProvider.get(), getCartUseCaseProvider.get(), facebookAnalyticsProvider.get(), branchAnalyticsProvider.get());
    // Gson is not a constructor argument, so it is written onto the finished instance before
    // returning.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * Takes plain values instead of providers and skips the Gson step that provideInstance performs.
   */
  public static G3CartViewModel newInstance(SharedPreferencesManager sharedPreferencesManager,
      AddV2ProductToCartUsecase addV2ProductToCartUsecase, Firebase firebase,
      GetCartUseCase getCartUseCase, FacebookAnalytics facebookAnalytics,
      BranchAnalytics branchAnalytics) {
    return new G3CartViewModel(sharedPreferencesManager, addV2ProductToCartUsecase, firebase, getCartUseCase, facebookAnalytics, branchAnalytics);
  }
}
