/*
 * Fills the seven injected fields of CartUpsellBottomFragment from providers. create and the
 * constructor keep one provider per field and call none of them. injectMembers asks each provider
 * for an instance and assigns it through the matching static inject method, in order from the
 * adapter to Gson. The static methods write the fields directly, so those fields must stay visible
 * to this class.
 */
package com.ixdaro.ecommerce.product.cart2;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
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
public final class CartUpsellBottomFragment_MembersInjector implements MembersInjector<CartUpsellBottomFragment> {
  // Each provider is kept for the life of the injector and asked again on every injectMembers
  // call. A second fragment gets whatever its provider yields at that moment.
  private final Provider<CartUpsellAdapter> cartUpsellAdapterProvider;

  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  private final Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<Firebase> firebaseProvider;

  private final Provider<FacebookAnalytics> facebookAnalyticsProvider;

  private final Provider<Gson> gsonProvider;

  // Only stores the providers. Nothing is created until injectMembers runs.
  public CartUpsellBottomFragment_MembersInjector(Provider<CartUpsellAdapter> cartUpsellAdapterProvider,
      Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<Firebase> firebaseProvider,
      Provider<FacebookAnalytics> facebookAnalyticsProvider,
      Provider<Gson> gsonProvider) {
    this.cartUpsellAdapterProvider = cartUpsellAdapterProvider;
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
    this.addV2ProductToCartUsecaseProvider = addV2ProductToCartUsecaseProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.firebaseProvider = firebaseProvider;
    this.facebookAnalyticsProvider = facebookAnalyticsProvider;
    this.gsonProvider = gsonProvider;
  }

  // Static entry point that returns the same injector the constructor would build, typed as the
  // MembersInjector interface.
  public static MembersInjector<CartUpsellBottomFragment> create(Provider<CartUpsellAdapter> cartUpsellAdapterProvider,
      Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<Firebase> firebaseProvider,
      Provider<FacebookAnalytics> facebookAnalyticsProvider,
      Provider<Gson> gsonProvider) {
    return new CartUpsellBottomFragment_MembersInjector(cartUpsellAdapterProvider, imageLoaderGlideProvider, addV2ProductToCartUsecaseProvider, sharedPreferencesManagerProvider, firebaseProvider, facebookAnalyticsProvider, gsonProvider);
  }

  @Override
  public void injectMembers(CartUpsellBottomFragment instance) {
    // The fields are filled one after another. If a provider throws, the fields before it stay set
    // and the later lateinit fields stay unset, so reading them would throw.
    injectCartUpsellAdapter(instance, cartUpsellAdapterProvider.get());
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
    injectAddV2ProductToCartUsecase(instance, addV2ProductToCartUsecaseProvider.get());
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
    injectFirebase(instance, firebaseProvider.get());
    injectFacebookAnalytics(instance, facebookAnalyticsProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  // The annotation records the fully qualified field that this method fills.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.cart2.CartUpsellBottomFragment.cartUpsellAdapter")
  public static void injectCartUpsellAdapter(CartUpsellBottomFragment instance, CartUpsellAdapter cartUpsellAdapter) {
    // Writes the adapter into the field that onViewCreated later hands to the RecyclerView, so
    // this is the instance whose actions the sheet subscribes to.
    instance.cartUpsellAdapter = cartUpsellAdapter;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.cart2.CartUpsellBottomFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(CartUpsellBottomFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.cart2.CartUpsellBottomFragment.addV2ProductToCartUsecase")
  public static void injectAddV2ProductToCartUsecase(CartUpsellBottomFragment instance, AddV2ProductToCartUsecase addV2ProductToCartUsecase) {
    // The add-to-bag requests in the sheet go through this use case instance.
    instance.addV2ProductToCartUsecase = addV2ProductToCartUsecase;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.cart2.CartUpsellBottomFragment.sharedPreferencesManager")
  public static void injectSharedPreferencesManager(CartUpsellBottomFragment instance, SharedPreferencesManager sharedPreferencesManager) {
    // The sheet reads the vendor code from this instance when it adds a product.
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.cart2.CartUpsellBottomFragment.firebase")
  public static void injectFirebase(CartUpsellBottomFragment instance, Firebase firebase) {
    instance.firebase = firebase;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.cart2.CartUpsellBottomFragment.facebookAnalytics")
  public static void injectFacebookAnalytics(CartUpsellBottomFragment instance, FacebookAnalytics facebookAnalytics) {
    instance.facebookAnalytics = facebookAnalytics;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.cart2.CartUpsellBottomFragment.gson")
  public static void injectGson(CartUpsellBottomFragment instance, Gson gson) {
    // Last in injectMembers' order, so once this runs all seven fields are set.
    instance.gson = gson;
  }
}
