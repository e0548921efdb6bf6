/*
 * Makes the V2RemoteDataStore that DataModule.provideV2RemoteDataStore assembles from five
 * Retrofit instances, Firebase, FacebookAnalytics and the SessionManager. The factory holds the
 * module and eight providers. get() resolves all eight in constructor order and passes them to the
 * static provideV2RemoteDataStore, which calls the module and refuses null. create() takes the
 * same arguments as the constructor, in the same order.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideV2RemoteDataStoreFactory implements Factory<V2RemoteDataStore> {
  private final DataModule module;

  // The five Retrofit providers share one type, so the compiler cannot tell them apart. Only their
  // position in the constructor and in create() decides which is which, and swapping two still
  // compiles but hands the module the wrong Retrofit for that slot.
  private final Provider<Retrofit> v2RetrofitProvider;

  private final Provider<Retrofit> retrofitNodePublicProvider;

  private final Provider<Retrofit> registrationRetrofitProvider;

  private final Provider<Retrofit> juspayRetrofitProvider;

  private final Provider<Retrofit> guestUserRetrofitProvider;

  private final Provider<Firebase> firebaseProvider;

  private final Provider<FacebookAnalytics> facebookAnalyticsProvider;

  // Taken from the graph like the other inputs, so the store receives whatever SessionManager
  // binding the component supplies.
  private final Provider<SessionManager> sessionManagerProvider;

  public DataModule_ProvideV2RemoteDataStoreFactory(DataModule module, Provider<Retrofit> v2RetrofitProvider, Provider<Retrofit> retrofitNodePublicProvider, Provider<Retrofit> registrationRetrofitProvider, Provider<Retrofit> juspayRetrofitProvider, Provider<Retrofit> guestUserRetrofitProvider, Provider<Firebase> firebaseProvider, Provider<FacebookAnalytics> facebookAnalyticsProvider, Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.v2RetrofitProvider = v2RetrofitProvider;
    this.retrofitNodePublicProvider = retrofitNodePublicProvider;
    this.registrationRetrofitProvider = registrationRetrofitProvider;
    this.juspayRetrofitProvider = juspayRetrofitProvider;
    this.guestUserRetrofitProvider = guestUserRetrofitProvider;
    this.firebaseProvider = firebaseProvider;
    this.facebookAnalyticsProvider = facebookAnalyticsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public V2RemoteDataStore get() {
    // Every get() resolves all eight dependencies, left to right, before the module is called. If
    // any provider fails, the call stops and no store is made.
    return provideV2RemoteDataStore(module, v2RetrofitProvider.get(), retrofitNodePublicProvider.get(), registrationRetrofitProvider.get(), juspayRetrofitProvider.get(), guestUserRetrofitProvider.get(), firebaseProvider.get(), facebookAnalyticsProvider.get(), sessionManagerProvider.get());
  }

  public static DataModule_ProvideV2RemoteDataStoreFactory create(DataModule module, Provider<Retrofit> v2RetrofitProvider, Provider<Retrofit> retrofitNodePublicProvider, Provider<Retrofit> registrationRetrofitProvider, Provider<Retrofit> juspayRetrofitProvider, Provider<Retrofit> guestUserRetrofitProvider, Provider<Firebase> firebaseProvider, Provider<FacebookAnalytics> facebookAnalyticsProvider, Provider<SessionManager> sessionManagerProvider) {
    return new DataModule_ProvideV2RemoteDataStoreFactory(module, v2RetrofitProvider, retrofitNodePublicProvider, registrationRetrofitProvider, juspayRetrofitProvider, guestUserRetrofitProvider, firebaseProvider, facebookAnalyticsProvider, sessionManagerProvider);
  }

  // The five Retrofit parameters are passed by position only, so their order here must match the
  // module method's parameter order.
  public static V2RemoteDataStore provideV2RemoteDataStore(DataModule instance, Retrofit v2Retrofit, Retrofit retrofitNodePublic, Retrofit registrationRetrofit, Retrofit juspayRetrofit, Retrofit guestUserRetrofit, Firebase firebase, FacebookAnalytics facebookAnalytics, SessionManager sessionManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideV2RemoteDataStore(v2Retrofit, retrofitNodePublic, registrationRetrofit, juspayRetrofit, guestUserRetrofit, firebase, facebookAnalytics, sessionManager));
  }
}
