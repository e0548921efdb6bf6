/*
 * Fills the best-match fragment's injected fields: injectMembers asks each provider for a value
 * and hands it to a static setter that writes straight into the fragment's field. Until it runs,
 * reading adapter or imageLoader on the fragment throws, since both are lateinit.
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
public final class BestMatchFilterFragment_MembersInjector implements MembersInjector<BestMatchFilterFragment> {
  private final Provider<BestMatchFilterProductAdapter> adapterProvider;

  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  // Keeps the providers only; nothing is fetched until injectMembers runs.
  public BestMatchFilterFragment_MembersInjector(Provider<BestMatchFilterProductAdapter> adapterProvider, Provider<ImageLoaderGlide> imageLoaderProvider) {
    this.adapterProvider = adapterProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<BestMatchFilterFragment> create(Provider<BestMatchFilterProductAdapter> adapterProvider, Provider<ImageLoaderGlide> imageLoaderProvider) {
    return new BestMatchFilterFragment_MembersInjector(adapterProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(BestMatchFilterFragment instance) {
    // Each call asks the providers again, so whether fragments share an adapter depends on how the
    // provider is bound.
    injectAdapter(instance, adapterProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.virtualmakeup.renvivel.BestMatchFilterFragment.adapter")
  public static void injectAdapter(BestMatchFilterFragment instance, BestMatchFilterProductAdapter adapter) {
    // The direct field write works because a lateinit property's field has the property's public
    // visibility.
    instance.adapter = adapter;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.virtualmakeup.renvivel.BestMatchFilterFragment.imageLoader")
  public static void injectImageLoader(BestMatchFilterFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
