/*
 * Sets the image loader of a DynamicTabBarFragment. create stores the provider, and injectMembers
 * asks it for a value and passes that value to the static setter.
 */
package com.ixdaro.ecommerce.xostudio;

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
public final class DynamicTabBarFragment_MembersInjector implements MembersInjector<DynamicTabBarFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  public DynamicTabBarFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<DynamicTabBarFragment> create(Provider<ImageLoaderGlide> imageLoaderProvider) {
    return new DynamicTabBarFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(DynamicTabBarFragment instance) {
    // The provider is asked on every call, so each fragment gets the value the provider returns at
    // that moment.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.xostudio.DynamicTabBarFragment.imageLoader")
  public static void injectImageLoader(DynamicTabBarFragment instance, ImageLoaderGlide imageLoader) {
    // The lateinit property exposes its field to Java; reading imageLoader before this write
    // throws UninitializedPropertyAccessException.
    instance.imageLoader = imageLoader;
  }
}
