/*
 * Injects the combo try-on fragment's image loader: injectMembers takes one value from the
 * provider and passes it to injectImageLoader, which assigns the fragment's lateinit field.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel;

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
public final class ComboTryOnFragment_MembersInjector implements MembersInjector<ComboTryOnFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  public ComboTryOnFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  // create only wraps the provider; no value is fetched here.
  public static MembersInjector<ComboTryOnFragment> create(Provider<ImageLoaderGlide> imageLoaderProvider) {
    return new ComboTryOnFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(ComboTryOnFragment instance) {
    // The provider is called again on each injection; whether it returns a shared loader depends
    // on its binding.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.virtualmakeup.renvivel.ComboTryOnFragment.imageLoader")
  public static void injectImageLoader(ComboTryOnFragment instance, ImageLoaderGlide imageLoader) {
    // Until this runs, reading imageLoader on the fragment throws.
    instance.imageLoader = imageLoader;
  }
}
