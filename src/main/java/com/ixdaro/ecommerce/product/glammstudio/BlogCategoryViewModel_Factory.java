/*
 * Builds BlogCategoryViewModel objects. The repository and preferences manager go to the
 * constructor, and Gson is then set through the base view model injector. The static create method
 * wraps three providers in a new factory, and get() turns that factory into a fresh view model on
 * each call.
 */
package com.ixdaro.ecommerce.product.glammstudio;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.ixdaro.ecommerce.common.data.AppRepository;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlogCategoryViewModel_Factory implements Factory<BlogCategoryViewModel> {
  private Provider<AppRepository> appRepositoryProvider;

  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Provider<Gson> gsonProvider;

  public BlogCategoryViewModel_Factory(Provider<AppRepository> appRepositoryProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<Gson> gsonProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Static entry point that only wraps the providers; nothing is fetched until get() runs.
   */
  public static BlogCategoryViewModel_Factory create(Provider<AppRepository> appRepositoryProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<Gson> gsonProvider) {
    return new BlogCategoryViewModel_Factory(appRepositoryProvider, sharedPreferencesManagerProvider, gsonProvider);
  }

  @Override
  public BlogCategoryViewModel get() {
    return provideInstance(appRepositoryProvider, sharedPreferencesManagerProvider, gsonProvider);
  }

  public static BlogCategoryViewModel provideInstance(Provider<AppRepository> appRepositoryProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<Gson> gsonProvider) {
    // The constructor takes the repository first and the preferences manager second, and Gson is
    // not among its arguments.
    BlogCategoryViewModel instance = new BlogCategoryViewModel(appRepositoryProvider.get(), sharedPreferencesManagerProvider.get());
    // Gson goes onto the constructed instance, so this step must follow construction.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }
}
