/*
 * Fills the article home's imageLoader field: the provider kept since construction is asked in
 * injectMembers, and its value is written straight into the fragment.
 */
package com.ixdaro.ecommerce.article.articlelist;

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
public final class ArticleListFragment_MembersInjector implements MembersInjector<ArticleListFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  public ArticleListFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ArticleListFragment> create(Provider<ImageLoaderGlide> imageLoaderProvider) {
    return new ArticleListFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(ArticleListFragment instance) {
    // Each injection asks the provider anew. The lateinit field throws if read before this runs,
    // so onViewCreated depends on it.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  // The signature string names the field that this method writes.
  @InjectedFieldSignature("com.ixdaro.ecommerce.article.articlelist.ArticleListFragment.imageLoader")
  public static void injectImageLoader(ArticleListFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
