/*
 * Builds the filter categories view model from four constructor inputs, then writes Gson into the
 * base view model's field. Two separate Gson providers are held: one feeds the constructor and the
 * other feeds the base field set afterwards. The view model gets one Gson object only if both
 * providers hand out the same instance.
 */
package com.ixdaro.ecommerce.product.category.sort_filter.filter.categories;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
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

  /**
   * Feeds only the base class Gson field, apart from gsonProvider, which goes to the constructor.
   */
  private final Provider<Gson> gsonProvider2;

  public FilterCategoriesViewModel_Factory(Provider<FilterCategoryRepository> repositoryProvider, Provider<FirebaseRemoteConfig> remoteConfigProvider, Provider<Gson> gsonProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<Gson> gsonProvider2) {
    this.repositoryProvider = repositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.gsonProvider = gsonProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.gsonProvider2 = gsonProvider2;
  }

  @Override
  public FilterCategoriesViewModel get() {
    FilterCategoriesViewModel instance = newInstance(repositoryProvider.get(), remoteConfigProvider.get(), gsonProvider.get(), mPrefsProvider.get());
    // Runs after construction, so the constructor never sees this value; it reaches only the field
    // the base view model injector sets.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider2.get());
    return instance;
  }

  public static FilterCategoriesViewModel_Factory create(Provider<FilterCategoryRepository> repositoryProvider, Provider<FirebaseRemoteConfig> remoteConfigProvider, Provider<Gson> gsonProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<Gson> gsonProvider2) {
    return new FilterCategoriesViewModel_Factory(repositoryProvider, remoteConfigProvider, gsonProvider, mPrefsProvider, gsonProvider2);
  }

  /**
   * Constructor only; the base Gson field is not set on this path.
   */
  public static FilterCategoriesViewModel newInstance(FilterCategoryRepository repository, FirebaseRemoteConfig remoteConfig, Gson gson, SharedPreferencesManager mPrefs) {
    return new FilterCategoriesViewModel(repository, remoteConfig, gson, mPrefs);
  }
}
