/*
 * Builds BiteSizedContentTagViewModel for dependency injection. get() takes a repository from its
 * provider, constructs the view model with it, then sets its Gson through the BaseViewModel member
 * injector. create wraps the two providers in a factory, and newInstance only constructs, without
 * the Gson step.
 */
package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.repository.bitesizedcontent.BiteSizedContentTagRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BiteSizedContentTagViewModel_Factory implements Factory<BiteSizedContentTagViewModel> {
  private final Provider<BiteSizedContentTagRepository> tagRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public BiteSizedContentTagViewModel_Factory(Provider<BiteSizedContentTagRepository> tagRepositoryProvider, Provider<Gson> gsonProvider) {
    this.tagRepositoryProvider = tagRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BiteSizedContentTagViewModel get() {
    BiteSizedContentTagViewModel instance = newInstance(tagRepositoryProvider.get());
    // Gson is set after the constructor returns, so any code that runs during construction runs
    // before Gson is set.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static BiteSizedContentTagViewModel_Factory create(Provider<BiteSizedContentTagRepository> tagRepositoryProvider, Provider<Gson> gsonProvider) {
    return new BiteSizedContentTagViewModel_Factory(tagRepositoryProvider, gsonProvider);
  }

  public static BiteSizedContentTagViewModel newInstance(BiteSizedContentTagRepository tagRepository) {
    return new BiteSizedContentTagViewModel(tagRepository);
  }
}
