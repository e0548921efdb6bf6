/*
 * The Dagger members injector for PhotoslurpDetailFragment. It holds an image loader provider, and
 * for each fragment passed to injectMembers it takes an instance from that provider and writes it
 * into the fragment's imageLoader field. create wraps a provider in a new injector, and
 * injectImageLoader does the field write on its own.
 */
package com.ixdaro.ecommerce.photoslurp;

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
public final class PhotoslurpDetailFragment_MembersInjector implements MembersInjector<PhotoslurpDetailFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  public PhotoslurpDetailFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<PhotoslurpDetailFragment> create(Provider<ImageLoaderGlide> imageLoaderProvider) {
    return new PhotoslurpDetailFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(PhotoslurpDetailFragment instance) {
    // get is called on every injection, so whether fragments share one loader depends on how the
    // provider is scoped.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.photoslurp.PhotoslurpDetailFragment.imageLoader")
  public static void injectImageLoader(PhotoslurpDetailFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
