/*
 * Fills ReviewImagesCollectionListFragment's one image loader field. Each injectMembers call asks
 * the single provider for a value and writes it through injectImageLoaderGlide, which assigns the
 * fragment's imageLoader field. That setter can also be called on its own.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews;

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
public final class ReviewImagesCollectionListFragment_MembersInjector implements MembersInjector<ReviewImagesCollectionListFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public ReviewImagesCollectionListFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<ReviewImagesCollectionListFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new ReviewImagesCollectionListFragment_MembersInjector(imageLoaderGlideProvider);
  }

  // Repeated calls take a new value from the provider and replace the previous one.
  @Override
  public void injectMembers(ReviewImagesCollectionListFragment instance) {
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImagesCollectionListFragment.imageLoader")
  public static void injectImageLoaderGlide(ReviewImagesCollectionListFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoader = imageLoaderGlide;
  }
}
