/*
 * Sets the category screen's image loader: the provider given at construction is asked in
 * injectMembers, and its value is stored in the fragment's imageLoader field, which onViewCreated
 * passes to the list adapter.
 */
package com.ixdaro.ecommerce.article.articlecategorylist;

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
public final class ArticleCategoryListFragment_MembersInjector implements MembersInjector<ArticleCategoryListFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  public ArticleCategoryListFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ArticleCategoryListFragment> create(Provider<ImageLoaderGlide> imageLoaderProvider) {
    return new ArticleCategoryListFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(ArticleCategoryListFragment instance) {
    // Runs on each injection, so the fragment gets whatever the provider returns at that moment;
    // until it runs, the lateinit field cannot be read.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.article.articlecategorylist.ArticleCategoryListFragment.imageLoader")
  public static void injectImageLoader(ArticleCategoryListFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
