/*
 * Sets the image loader of ProductDetailBottomSheetFragment, which that fragment uses in
 * refreshView to load the product picture and hands to its shade adapter. The fragment asks its
 * app component to inject in onCreate, before its view and those uses exist.
 */
package com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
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
public final class ProductDetailBottomSheetFragment_MembersInjector implements MembersInjector<ProductDetailBottomSheetFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public ProductDetailBottomSheetFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<ProductDetailBottomSheetFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new ProductDetailBottomSheetFragment_MembersInjector(imageLoaderGlideProvider);
  }

  @Override
  public void injectMembers(ProductDetailBottomSheetFragment instance) {
    // A fresh get on each call; the fragment's lateinit field throws if read before this runs.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(ProductDetailBottomSheetFragment instance, ImageLoaderGlide imageLoaderGlide) {
    // The field is a public lateinit var in the fragment, so its backing field can be assigned
    // from Java.
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
