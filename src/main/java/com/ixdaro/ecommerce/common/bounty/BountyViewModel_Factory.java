/*
 * Builds BountyViewModel objects for Dagger from four providers. get() reads the use case, socket
 * client and preferences for the constructor, then reads a Gson and sets it on the new instance
 * through the base class's members injector. Injection has to follow construction because the Gson
 * goes onto the built instance rather than through the constructor.
 */
package com.ixdaro.ecommerce.common.bounty;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class BountyViewModel_Factory implements Factory<BountyViewModel> {
  private final Provider<BountyUseCase> bountyUseCaseProvider;

  private final Provider<OkHttpClient> socketClientProvider;

  private final Provider<SharedPreferencesManager> prefsProvider;

  private final Provider<Gson> gsonProvider;

  public BountyViewModel_Factory(Provider<BountyUseCase> bountyUseCaseProvider, Provider<OkHttpClient> socketClientProvider, Provider<SharedPreferencesManager> prefsProvider, Provider<Gson> gsonProvider) {
    this.bountyUseCaseProvider = bountyUseCaseProvider;
    this.socketClientProvider = socketClientProvider;
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BountyViewModel get() {
    BountyViewModel instance = newInstance(bountyUseCaseProvider.get(), socketClientProvider.get(), prefsProvider.get());
    // newInstance skips this step, so a view model built with it directly gets no Gson from this
    // factory.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static BountyViewModel_Factory create(Provider<BountyUseCase> bountyUseCaseProvider, Provider<OkHttpClient> socketClientProvider, Provider<SharedPreferencesManager> prefsProvider, Provider<Gson> gsonProvider) {
    return new BountyViewModel_Factory(bountyUseCaseProvider, socketClientProvider, prefsProvider, gsonProvider);
  }

  public static BountyViewModel newInstance(BountyUseCase bountyUseCase, OkHttpClient socketClient, SharedPreferencesManager prefs) {
    return new BountyViewModel(bountyUseCase, socketClient, prefs);
  }
}
