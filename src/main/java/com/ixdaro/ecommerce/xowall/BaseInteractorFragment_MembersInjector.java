/*
 * Fills the three injected fields of a BaseInteractorFragment. The constructor and create only
 * store one Provider per field, and injectMembers later pulls a value from each and writes it
 * through the matching static inject method. Each static method sets one field and can also be
 * called alone, for example to set a single dependency by hand.
 */
package com.ixdaro.ecommerce.xowall;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.FacebookAnalytics;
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
public final class BaseInteractorFragment_MembersInjector implements MembersInjector<BaseInteractorFragment> {
  private final Provider<FacebookAnalytics> facebookAnalyticsProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  public BaseInteractorFragment_MembersInjector(Provider<FacebookAnalytics> facebookAnalyticsProvider, Provider<Gson> gsonProvider, Provider<ImageLoaderGlide> imageLoaderProvider) {
    this.facebookAnalyticsProvider = facebookAnalyticsProvider;
    this.gsonProvider = gsonProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<BaseInteractorFragment> create(Provider<FacebookAnalytics> facebookAnalyticsProvider, Provider<Gson> gsonProvider, Provider<ImageLoaderGlide> imageLoaderProvider) {
    return new BaseInteractorFragment_MembersInjector(facebookAnalyticsProvider, gsonProvider, imageLoaderProvider);
  }

  // Calls get on every provider each time, so whether fragments share one object or get fresh ones
  // depends on each provider's binding; the fields are set in the order analytics, Gson, image
  // loader.
  @Override
  public void injectMembers(BaseInteractorFragment instance) {
    injectFacebookAnalytics(instance, facebookAnalyticsProvider.get());
    injectGson(instance, gsonProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  // Assigns the field directly, so the fragment's field has to stay visible to this package;
  // making it private would break this line.
  @InjectedFieldSignature("com.ixdaro.ecommerce.xowall.BaseInteractorFragment.facebookAnalytics")
  public static void injectFacebookAnalytics(BaseInteractorFragment instance, FacebookAnalytics facebookAnalytics) {
    instance.facebookAnalytics = facebookAnalytics;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.xowall.BaseInteractorFragment.gson")
  public static void injectGson(BaseInteractorFragment instance, Gson gson) {
    instance.gson = gson;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.xowall.BaseInteractorFragment.imageLoader")
  public static void injectImageLoader(BaseInteractorFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
