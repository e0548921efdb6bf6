package com.ixdaro.ecommerce.article.articlecategorylist;

import com.ixdaro.ecommerce.repository.article.ArticleRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ArticleCategoryListVM_Factory implements Factory<ArticleCategoryListVM> {
  private final Provider<ArticleRepository> articleRepositoryProvider;

  public ArticleCategoryListVM_Factory(Provider<ArticleRepository> articleRepositoryProvider) {
    this.articleRepositoryProvider = articleRepositoryProvider;
  }

  @Override
  public ArticleCategoryListVM get() {
    return newInstance(articleRepositoryProvider.get());
  }

  public static ArticleCategoryListVM_Factory create(Provider<ArticleRepository> articleRepositoryProvider) {
    return new ArticleCategoryListVM_Factory(articleRepositoryProvider);
  }

  public static ArticleCategoryListVM newInstance(ArticleRepository articleRepository) {
    return new ArticleCategoryListVM(articleRepository);
  }
}
