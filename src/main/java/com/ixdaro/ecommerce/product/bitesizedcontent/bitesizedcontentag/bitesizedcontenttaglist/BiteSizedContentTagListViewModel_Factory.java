/*
 * Builds BiteSizedContentTagListViewModel for dependency injection from two providers. get()
 * constructs the view model with a repository from its provider, then sets its Gson through
 * BaseViewModel's member injector. create only wraps the providers in a factory. newInstance
 * constructs without setting Gson, so a view model made that way has no Gson from this class.
 */
package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.repository.bitesizedcontent.BiteSizedContentTagListRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BiteSizedContentTagListViewModel_Factory implements Factory<BiteSizedContentTagListViewModel> {
  private final Provider<BiteSizedContentTagListRepository> biteSizedContentTagListRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public BiteSizedContentTagListViewModel_Factory(Provider<BiteSizedContentTagListRepository> biteSizedContentTagListRepositoryProvider, Provider<Gson> gsonProvider) {
    this.biteSizedContentTagListRepositoryProvider = biteSizedContentTagListRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BiteSizedContentTagListViewModel get() {
    BiteSizedContentTagListViewModel instance = newInstance(biteSizedContentTagListRepositoryProvider.get());
    // Gson is set after the constructor returns, so code that runs during construction runs before
    // Gson is set.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static BiteSizedContentTagListViewModel_Factory create(Provider<BiteSizedContentTagListRepository> biteSizedContentTagListRepositoryProvider, Provider<Gson> gsonProvider) {
    return new BiteSizedContentTagListViewModel_Factory(biteSizedContentTagListRepositoryProvider, gsonProvider);
  }

  public static BiteSizedContentTagListViewModel newInstance(BiteSizedContentTagListRepository biteSizedContentTagListRepository) {
    return new BiteSizedContentTagListViewModel(biteSizedContentTagListRepository);
  }
}
