/*
 * Builds CartProductListingViewModel objects for Dagger from three providers, one each for the
 * preferences manager, the cart use case and Gson. A view model needs two steps: construction with
 * the first two dependencies, then Gson set through BaseViewModel_MembersInjector. get passes the
 * stored providers to newInstance, which performs both steps. create and newInstance are static,
 * so callers can build a factory or a view model without an existing factory.
 */
package com.ixdaro.ecommerce.product.checkout;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.domain.GetCartUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartProductListingViewModel_Factory implements Factory<CartProductListingViewModel> {
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<GetCartUseCase> getCartUseCaseProvider;

  private final Provider<Gson> gsonProvider;

  public CartProductListingViewModel_Factory(Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<GetCartUseCase> getCartUseCaseProvider, Provider<Gson> gsonProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.getCartUseCaseProvider = getCartUseCaseProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CartProductListingViewModel get() {
    // Each call builds a new view model, because the factory caches no instance.
    return newInstance(sharedPreferencesManagerProvider, getCartUseCaseProvider, gsonProvider);
  }

  public static CartProductListingViewModel_Factory create(Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<GetCartUseCase> getCartUseCaseProvider, Provider<Gson> gsonProvider) {
    return new CartProductListingViewModel_Factory(sharedPreferencesManagerProvider, getCartUseCaseProvider, gsonProvider);
  }

  public static CartProductListingViewModel newInstance(Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<GetCartUseCase> getCartUseCaseProvider, Provider<Gson> gsonProvider) {
    // The providers are read only here, so a value is requested from each one every time a view
    // model is built.
    CartProductListingViewModel cartProductListingViewModel = new CartProductListingViewModel(sharedPreferencesManagerProvider.get(), getCartUseCaseProvider.get());
    // Gson is not a constructor argument, so it is set after construction and before the view
    // model is returned.
    BaseViewModel_MembersInjector.injectGson(cartProductListingViewModel, gsonProvider.get());
    return cartProductListingViewModel;
  }
}
