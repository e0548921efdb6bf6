package com.ixdaro.ecommerce.product.category.sort_filter.filter.categories;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FilterCategoriesViewModel_Factory implements Factory<FilterCategoriesViewModel> {
  private final Provider<FilterCategoryRepository> repositoryProvider;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  public FilterCategoriesViewModel_Factory(Provider<FilterCategoryRepository> repositoryProvider, Provider<FirebaseRemoteConfig> remoteConfigProvider, Provider<Gson> gsonProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.gsonProvider = gsonProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  @Override
  public FilterCategoriesViewModel get() {
    return newInstance(repositoryProvider.get(), remoteConfigProvider.get(), gsonProvider.get(), mPrefsProvider.get());
  }

  public static FilterCategoriesViewModel_Factory create(Provider<FilterCategoryRepository> repositoryProvider, Provider<FirebaseRemoteConfig> remoteConfigProvider, Provider<Gson> gsonProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    return new FilterCategoriesViewModel_Factory(repositoryProvider, remoteConfigProvider, gsonProvider, mPrefsProvider);
  }

  public static FilterCategoriesViewModel newInstance(FilterCategoryRepository repository, FirebaseRemoteConfig remoteConfig, Gson gson, SharedPreferencesManager mPrefs) {
    return new FilterCategoriesViewModel(repository, remoteConfig, gson, mPrefs);
  }
}
