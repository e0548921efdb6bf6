/*
 * Fills seven fields of ProductDetailsFragment, each from its own provider, when injectMembers
 * runs. The constructor and create only store the providers, so values are fetched at injection
 * time, with one provider call per field for each fragment. Each static setter writes one field
 * directly, so those fields must be reachable from this package. The fields are set in the order
 * the calls appear in injectMembers.
 */
package com.ixdaro.ecommerce.product.productdetails;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsAdapter;
import com.ixdaro.ecommerce.userdb.UserDatabase;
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
public final class ProductDetailsFragment_MembersInjector implements MembersInjector<ProductDetailsFragment> {
  // Its value goes into the field named imageLoader, not one named after this provider.
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  private final Provider<UserDatabase> userDatabaseProvider;

  private final Provider<Gson> gsonProvider;

  // A new provider call for each fragment, so whether fragments share a presenter depends on the
  // provider's scope.
  private final Provider<ProductDetailsPresenter> productDetailsPresenterProvider;

  private final Provider<ProductReviewsAdapter> productReviewsAdapterProvider;

  private final Provider<FacebookAnalytics> facebookAnalyticsProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  // Stores the providers without calling any of them. Nothing is built until injectMembers.
  public ProductDetailsFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<UserDatabase> userDatabaseProvider,
      Provider<Gson> gsonProvider,
      Provider<ProductDetailsPresenter> productDetailsPresenterProvider,
      Provider<ProductReviewsAdapter> productReviewsAdapterProvider,
      Provider<FacebookAnalytics> facebookAnalyticsProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
    this.userDatabaseProvider = userDatabaseProvider;
    this.gsonProvider = gsonProvider;
    this.productDetailsPresenterProvider = productDetailsPresenterProvider;
    this.productReviewsAdapterProvider = productReviewsAdapterProvider;
    this.facebookAnalyticsProvider = facebookAnalyticsProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  public static MembersInjector<ProductDetailsFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<UserDatabase> userDatabaseProvider,
      Provider<Gson> gsonProvider,
      Provider<ProductDetailsPresenter> productDetailsPresenterProvider,
      Provider<ProductReviewsAdapter> productReviewsAdapterProvider,
      Provider<FacebookAnalytics> facebookAnalyticsProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    // The returned injector can serve many fragments and fetches fresh values from its providers
    // each time.
    return new ProductDetailsFragment_MembersInjector(imageLoaderGlideProvider, userDatabaseProvider, gsonProvider, productDetailsPresenterProvider, productReviewsAdapterProvider, facebookAnalyticsProvider, firebaseRemoteConfigProvider);
  }

  @Override
  public void injectMembers(ProductDetailsFragment instance) {
    // Fields are assigned one after another in this sequence. If any provider throws, the fields
    // after it stay unset on this fragment.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
    injectUserDatabase(instance, userDatabaseProvider.get());
    injectGson(instance, gsonProvider.get());
    injectProductDetailsPresenter(instance, productDetailsPresenterProvider.get());
    injectProductReviewsAdapter(instance, productReviewsAdapterProvider.get());
    injectFacebookAnalytics(instance, facebookAnalyticsProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
  }

  // The field is called imageLoader even though the setter and its type say ImageLoaderGlide.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment.imageLoader")
  public static void injectImageLoaderGlide(ProductDetailsFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoader = imageLoaderGlide;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment.userDatabase")
  public static void injectUserDatabase(ProductDetailsFragment instance, UserDatabase userDatabase) {
    instance.userDatabase = userDatabase;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment.gson")
  public static void injectGson(ProductDetailsFragment instance, Gson gson) {
    instance.gson = gson;
  }

  // The same presenter type that PDPViewPagerFragment's injector writes to a field called
  // mPresenter goes here into productDetailsPresenter.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment.productDetailsPresenter")
  public static void injectProductDetailsPresenter(ProductDetailsFragment instance, ProductDetailsPresenter productDetailsPresenter) {
    instance.productDetailsPresenter = productDetailsPresenter;
  }

  // The reviews adapter arrives ready-made from its provider rather than being built by the
  // fragment. The provider decides whether fragments share one.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment.productReviewsAdapter")
  public static void injectProductReviewsAdapter(ProductDetailsFragment instance, ProductReviewsAdapter productReviewsAdapter) {
    instance.productReviewsAdapter = productReviewsAdapter;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment.facebookAnalytics")
  public static void injectFacebookAnalytics(ProductDetailsFragment instance, FacebookAnalytics facebookAnalytics) {
    instance.facebookAnalytics = facebookAnalytics;
  }

  // Per the import, this FirebaseRemoteConfig is the app's own class in its remoteconfig package,
  // not the Firebase library's type of the same name.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment.firebaseRemoteConfig")
  public static void injectFirebaseRemoteConfig(ProductDetailsFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
