package com.ixdaro.ecommerce.article.articlelist;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.repository.article.ArticleRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ArticleListVM_Factory implements Factory<ArticleListVM> {
  private final Provider<ArticleRepository> repositoryProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  public ArticleListVM_Factory(Provider<ArticleRepository> repositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  @Override
  public ArticleListVM get() {
    return newInstance(repositoryProvider.get(), mPrefsProvider.get());
  }

  public static ArticleListVM_Factory create(Provider<ArticleRepository> repositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    return new ArticleListVM_Factory(repositoryProvider, mPrefsProvider);
  }

  public static ArticleListVM newInstance(ArticleRepository repository, SharedPreferencesManager mPrefs) {
    return new ArticleListVM(repository, mPrefs);
  }
}
