/*
 * Supplies a ScanResultFragment with a V2RemoteDataStore and an ImageLoaderGlide. The constructor
 * stores both providers, and injectMembers resolves them, the remote store first and then the
 * image loader. Each value goes through a static setter that writes the fragment's field directly.
 */
package com.ixdaro.ecommerce.product.scan;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanResultFragment_MembersInjector implements MembersInjector<ScanResultFragment> {

  @Override
  public void injectMembers(ScanResultFragment instance) {
    // get() is called on each injection, so two injected fragments may receive different instances
    // unless the binding is scoped.
    injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  private Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public ScanResultFragment_MembersInjector(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider,
      Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static void injectV2RemoteDataStore(ScanResultFragment instance,
      V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }

  public static void injectImageLoaderGlide(ScanResultFragment instance,
      ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
