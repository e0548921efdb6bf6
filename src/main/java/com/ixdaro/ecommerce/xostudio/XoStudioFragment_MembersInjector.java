/*
 * Sets the four injected fields of an XoStudioFragment. injectMembers asks each stored provider
 * for one value in the order remote config, Gson, image loader, remote data store. It passes each
 * value to a static setter that writes the matching field directly. The setters need only a
 * fragment and a value, so they can also be called alone.
 */
package com.ixdaro.ecommerce.xostudio;

import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class XoStudioFragment_MembersInjector implements MembersInjector<XoStudioFragment> {
  // The provider is stored, not its value, so each injection fetches the value again.
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  // Each argument is stored as given, and no provider is called yet.
  public XoStudioFragment_MembersInjector(Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Gson> gsonProvider, Provider<ImageLoaderGlide> imageLoaderProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.gsonProvider = gsonProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  // Returns a new injector on every call.
  public static MembersInjector<XoStudioFragment> create(Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Gson> gsonProvider, Provider<ImageLoaderGlide> imageLoaderProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new XoStudioFragment_MembersInjector(firebaseRemoteConfigProvider, gsonProvider, imageLoaderProvider, v2RemoteDataStoreProvider);
  }

  @Override
  public void injectMembers(XoStudioFragment instance) {
    // Every call writes all four fields, even on a fragment that was already injected.
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
    injectGson(instance, gsonProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.xostudio.XoStudioFragment.firebaseRemoteConfig")
  public static void injectFirebaseRemoteConfig(XoStudioFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    // The lateinit field is visible to Java, so this plain assignment initializes it.
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.xostudio.XoStudioFragment.gson")
  public static void injectGson(XoStudioFragment instance, Gson gson) {
    instance.gson = gson;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.xostudio.XoStudioFragment.imageLoader")
  public static void injectImageLoader(XoStudioFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.xostudio.XoStudioFragment.v2RemoteDataStore")
  public static void injectV2RemoteDataStore(XoStudioFragment instance, V2RemoteDataStore v2RemoteDataStore) {
    // Last in the order; until this line runs, reading v2RemoteDataStore on the fragment still
    // throws.
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
