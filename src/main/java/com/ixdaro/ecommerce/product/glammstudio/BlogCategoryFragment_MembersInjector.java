package com.ixdaro.ecommerce.product.glammstudio;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.deeplink.BranchDeepLinkReceiver;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

/**
 * Writes the deep link receiver, presenter, Gson and image loader into the blog category fragment.
 */
public final class BlogCategoryFragment_MembersInjector implements MembersInjector<BlogCategoryFragment> {
  public static void injectDeepLinkReceiver(BlogCategoryFragment instance,
      BranchDeepLinkReceiver deepLinkReceiver) {
    instance.branchDeepLinkReceiver = deepLinkReceiver;
  }

  public static void injectPresenter(BlogCategoryFragment instance,
      V2BlogCategoryPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGson(BlogCategoryFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectImageLoader(BlogCategoryFragment instance,
      ImageLoaderGlide imageLoader) {
    // The field is named imageLoaderGlide even though the parameter is imageLoader. Renaming the
    // field requires matching this assignment.
    instance.imageLoaderGlide = imageLoader;
  }
}
