/*
 * Builds the article home's view model: get constructs it from the article repository and the
 * shared preferences, then sets the base view model's Gson field through the base injector.
 */
package com.ixdaro.ecommerce.article.articlelist;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.repository.article.ArticleRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ArticleListVM_Factory implements Factory<ArticleListVM> {
  private final Provider<ArticleRepository> repositoryProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<Gson> gsonProvider;

  public ArticleListVM_Factory(Provider<ArticleRepository> repositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ArticleListVM get() {
    // Arguments go in repository-then-preferences order, matching newInstance. gson comes after
    // construction, so the constructor and its initializers cannot read it.
    ArticleListVM instance = newInstance(repositoryProvider.get(), mPrefsProvider.get());
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static ArticleListVM_Factory create(Provider<ArticleRepository> repositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<Gson> gsonProvider) {
    return new ArticleListVM_Factory(repositoryProvider, mPrefsProvider, gsonProvider);
  }

  /**
   * newInstance builds without Gson; a caller using it directly must set gson itself before any
   * code reads that field.
   */
  public static ArticleListVM newInstance(ArticleRepository repository, SharedPreferencesManager mPrefs) {
    return new ArticleListVM(repository, mPrefs);
  }
}
