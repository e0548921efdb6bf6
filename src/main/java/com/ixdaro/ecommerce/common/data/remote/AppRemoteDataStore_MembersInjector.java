/*
 * Fills the seven injected fields of an AppRemoteDataStore from one Provider each: five Retrofits,
 * the local store and the preferences manager. The providers are held, not their values, so each
 * injectMembers call asks every provider afresh and writes the result through the matching static
 * setter. The five Retrofit providers share one type and carry no qualifier, so only their
 * position in the constructor decides which field each one fills.
 */
package com.ixdaro.ecommerce.common.data.remote;

import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;
import retrofit2.Retrofit;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppRemoteDataStore_MembersInjector implements MembersInjector<AppRemoteDataStore> {
  // Kept as a provider so the value is taken at injection time; whether two injections get the
  // same Retrofit depends on how the provider was bound.
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Retrofit> secondRetrofitProvider;

  private final Provider<Retrofit> thirdRetrofitProvider;

  private final Provider<Retrofit> fourthRetrofitProvider;

  private final Provider<Retrofit> fifthRetrofitProvider;

  private final Provider<AppLocalDataStore> appLocalDataStoreProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  // Arguments are positional: the five Retrofit providers must come in field order, first to
  // fifth, since swapping two still compiles and quietly swaps the fields they set.
  public AppRemoteDataStore_MembersInjector(Provider<Retrofit> retrofitProvider, Provider<Retrofit> secondRetrofitProvider, Provider<Retrofit> thirdRetrofitProvider, Provider<Retrofit> fourthRetrofitProvider, Provider<Retrofit> fifthRetrofitProvider, Provider<AppLocalDataStore> appLocalDataStoreProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.retrofitProvider = retrofitProvider;
    this.secondRetrofitProvider = secondRetrofitProvider;
    this.thirdRetrofitProvider = thirdRetrofitProvider;
    this.fourthRetrofitProvider = fourthRetrofitProvider;
    this.fifthRetrofitProvider = fifthRetrofitProvider;
    this.appLocalDataStoreProvider = appLocalDataStoreProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  // Static factory equal to calling the constructor with the same seven providers in the same
  // order.
  public static MembersInjector<AppRemoteDataStore> create(Provider<Retrofit> retrofitProvider, Provider<Retrofit> secondRetrofitProvider, Provider<Retrofit> thirdRetrofitProvider, Provider<Retrofit> fourthRetrofitProvider, Provider<Retrofit> fifthRetrofitProvider, Provider<AppLocalDataStore> appLocalDataStoreProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new AppRemoteDataStore_MembersInjector(retrofitProvider, secondRetrofitProvider, thirdRetrofitProvider, fourthRetrofitProvider, fifthRetrofitProvider, appLocalDataStoreProvider, sharedPreferencesManagerProvider);
  }

  @Override
  public void injectMembers(AppRemoteDataStore instance) {
    // Sets the fields in declaration order with one get() each; an exception from any provider
    // stops the run with the later fields still unset, and a read of one of those would then throw
    // as an unset lateinit does.
    injectRetrofit(instance, retrofitProvider.get());
    injectSecondRetrofit(instance, secondRetrofitProvider.get());
    injectThirdRetrofit(instance, thirdRetrofitProvider.get());
    injectFourthRetrofit(instance, fourthRetrofitProvider.get());
    injectFifthRetrofit(instance, fifthRetrofitProvider.get());
    injectAppLocalDataStore(instance, appLocalDataStoreProvider.get());
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
  }

  // Public and static so one field can be set on an existing store without building an injector;
  // @InjectedFieldSignature names the field this setter writes.
  @InjectedFieldSignature("com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore.retrofit")
  public static void injectRetrofit(AppRemoteDataStore instance, Retrofit retrofit) {
    // Writes straight to the lateinit property's field; each call overwrites whatever Retrofit the
    // store held before.
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore.secondRetrofit")
  public static void injectSecondRetrofit(AppRemoteDataStore instance, Retrofit secondRetrofit) {
    instance.secondRetrofit = secondRetrofit;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore.thirdRetrofit")
  public static void injectThirdRetrofit(AppRemoteDataStore instance, Retrofit thirdRetrofit) {
    instance.thirdRetrofit = thirdRetrofit;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore.fourthRetrofit")
  public static void injectFourthRetrofit(AppRemoteDataStore instance, Retrofit fourthRetrofit) {
    instance.fourthRetrofit = fourthRetrofit;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore.fifthRetrofit")
  public static void injectFifthRetrofit(AppRemoteDataStore instance, Retrofit fifthRetrofit) {
    instance.fifthRetrofit = fifthRetrofit;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore.appLocalDataStore")
  public static void injectAppLocalDataStore(AppRemoteDataStore instance, AppLocalDataStore appLocalDataStore) {
    instance.appLocalDataStore = appLocalDataStore;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore.sharedPreferencesManager")
  public static void injectSharedPreferencesManager(AppRemoteDataStore instance, SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }
}
