/*
 * Sets CartFragment's two injected fields, the cart view model and the remote config, from
 * providers. create and the constructor only store the providers. injectMembers calls get() on
 * each provider when it runs and writes the result straight into the fragment, the view model
 * first. The static inject methods assign the fields directly, so those fields must stay visible
 * to this class.
 */
package com.ixdaro.ecommerce.product.cart2;

import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CartFragment_MembersInjector implements MembersInjector<CartFragment> {
  private final Provider<CartViewModel> cartViewModelProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public CartFragment_MembersInjector(Provider<CartViewModel> cartViewModelProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.cartViewModelProvider = cartViewModelProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  public static MembersInjector<CartFragment> create(Provider<CartViewModel> cartViewModelProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new CartFragment_MembersInjector(cartViewModelProvider, firebaseRemoteConfigProvider);
  }

  @Override
  public void injectMembers(CartFragment instance) {
    // Each injectMembers call asks the providers again. Whether fragments share one instance
    // depends on each provider's scope, not on this class.
    injectCartViewModel(instance, cartViewModelProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.cart2.CartFragment.cartViewModel")
  public static void injectCartViewModel(CartFragment instance, CartViewModel cartViewModel) {
    instance.cartViewModel = cartViewModel;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.cart2.CartFragment.firebaseRemoteConfig")
  public static void injectFirebaseRemoteConfig(CartFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
