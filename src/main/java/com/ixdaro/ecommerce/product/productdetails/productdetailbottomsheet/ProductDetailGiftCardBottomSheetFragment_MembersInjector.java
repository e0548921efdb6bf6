/*
 * Fills ProductDetailGiftCardBottomSheetFragment's image loader and remote config fields once the
 * fragment exists. Both providers are held without being resolved; each injectMembers call
 * resolves them, image loader first, and passes the values to static setters that write the fields
 * directly. The setters are public and static, so one field can be set without touching the other.
 */
package com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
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
public final class ProductDetailGiftCardBottomSheetFragment_MembersInjector implements MembersInjector<ProductDetailGiftCardBottomSheetFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  // The remote config provider; like the loader's, it is read once per injectMembers call.
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public ProductDetailGiftCardBottomSheetFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  public static MembersInjector<ProductDetailGiftCardBottomSheetFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new ProductDetailGiftCardBottomSheetFragment_MembersInjector(imageLoaderGlideProvider, firebaseRemoteConfigProvider);
  }

  @Override
  public void injectMembers(ProductDetailGiftCardBottomSheetFragment instance) {
    // Fields are set one after the other, so the fragment must not use either until both lines
    // have run.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailGiftCardBottomSheetFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(ProductDetailGiftCardBottomSheetFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailGiftCardBottomSheetFragment.firebaseRemoteConfig")
  public static void injectFirebaseRemoteConfig(ProductDetailGiftCardBottomSheetFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    // A plain field assignment, so the fragment's field must be reachable from this package for it
    // to compile.
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
