/*
 * Produces V2BlogCategoryPresenter objects from a remote data store and a Gson instance, fetched
 * from stored providers on each get(). The static create method wraps the providers in a factory,
 * and provideInstance performs the actual construction.
 */
package com.ixdaro.ecommerce.product.glammstudio;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class V2BlogCategoryPresenter_Factory implements Factory<V2BlogCategoryPresenter> {
  private Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private Provider<Gson> gsonProvider;

  public V2BlogCategoryPresenter_Factory(
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<Gson> gsonProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public V2BlogCategoryPresenter get() {
    return provideInstance(v2RemoteDataStoreProvider, gsonProvider);
  }

  public static V2BlogCategoryPresenter provideInstance(
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<Gson> gsonProvider) {
    // Both values go straight into the constructor, store first and Gson second, and each call
    // makes a new presenter.
    return new V2BlogCategoryPresenter(v2RemoteDataStoreProvider.get(), gsonProvider.get());
  }

  /**
   * Only stores the two providers; no dependency is fetched until get() is called.
   */
  public static V2BlogCategoryPresenter_Factory create(
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<Gson> gsonProvider) {
    return new V2BlogCategoryPresenter_Factory(v2RemoteDataStoreProvider, gsonProvider);
  }
}
