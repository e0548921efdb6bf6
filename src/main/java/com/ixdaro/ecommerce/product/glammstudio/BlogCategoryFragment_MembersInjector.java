/*
 * Fills four fields of a BlogCategoryFragment from providers given to the constructor: the
 * deep-link receiver, the presenter, Gson and the image loader. injectMembers pulls one value from
 * each provider and hands it to the matching static setter, which writes the field directly. The
 * setters can also be called alone to set a single field without touching the others.
 */
package com.ixdaro.ecommerce.product.glammstudio;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.deeplink.BranchDeepLinkReceiver;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BlogCategoryFragment_MembersInjector implements MembersInjector<BlogCategoryFragment> {
  /**
   * Final providers, read again on every injectMembers call rather than cached.
   */
  private final Provider<BranchDeepLinkReceiver> deepLinkReceiverProvider;

  private final Provider<V2BlogCategoryPresenter> presenterProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  public BlogCategoryFragment_MembersInjector(
      Provider<BranchDeepLinkReceiver> deepLinkReceiverProvider,
      Provider<V2BlogCategoryPresenter> presenterProvider, Provider<Gson> gsonProvider,
      Provider<ImageLoaderGlide> imageLoaderProvider) {
    this.deepLinkReceiverProvider = deepLinkReceiverProvider;
    this.presenterProvider = presenterProvider;
    this.gsonProvider = gsonProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(BlogCategoryFragment instance) {
    // Each provider is asked once per call, in this order. A fragment injected twice gets whatever
    // the providers return the second time.
    injectDeepLinkReceiver(instance, deepLinkReceiverProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectGson(instance, gsonProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }
  public static void injectDeepLinkReceiver(BlogCategoryFragment instance,
      BranchDeepLinkReceiver deepLinkReceiver) {
    instance.branchDeepLinkReceiver = deepLinkReceiver;
  }

  public static void injectPresenter(BlogCategoryFragment instance,
      V2BlogCategoryPresenter presenter) {
    // The V2BlogCategoryPresenter is stored in the field named glammStudioPresenter.
    instance.glammStudioPresenter = presenter;
  }

  public static void injectGson(BlogCategoryFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectImageLoader(BlogCategoryFragment instance,
      ImageLoaderGlide imageLoader) {
    instance.imageLoaderGlide = imageLoader;
  }
}
