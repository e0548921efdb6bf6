/*
 * Builds the category list's view model in two steps: get constructs it from the article
 * repository, then sets the Gson field declared by the base view model, through the base view
 * model's injector.
 */
package com.ixdaro.ecommerce.article.articlecategorylist;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.repository.article.ArticleRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ArticleCategoryListVM_Factory implements Factory<ArticleCategoryListVM> {
  private final Provider<ArticleRepository> articleRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public ArticleCategoryListVM_Factory(Provider<ArticleRepository> articleRepositoryProvider, Provider<Gson> gsonProvider) {
    this.articleRepositoryProvider = articleRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ArticleCategoryListVM get() {
    // The constructor takes only the repository. gson is set after construction, so code run
    // inside the constructor cannot read it yet.
    ArticleCategoryListVM instance = newInstance(articleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static ArticleCategoryListVM_Factory create(Provider<ArticleRepository> articleRepositoryProvider, Provider<Gson> gsonProvider) {
    return new ArticleCategoryListVM_Factory(articleRepositoryProvider, gsonProvider);
  }

  public static ArticleCategoryListVM newInstance(ArticleRepository articleRepository) {
    return new ArticleCategoryListVM(articleRepository);
  }
}
