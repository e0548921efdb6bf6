/*
 * Fills EditProfileFragment's two injected fields. It holds one provider per field, and
 * injectMembers takes a value from each and writes them in order, the remote store first and then
 * the image loader. The static setters can also be called alone to set a single field. They assign
 * the fragment's fields directly, so those fields must stay visible under their current names.
 */
package com.ixdaro.ecommerce.product.myaccount.editprofile;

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
public final class EditProfileFragment_MembersInjector implements MembersInjector<EditProfileFragment> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public EditProfileFragment_MembersInjector(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider,
      Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<EditProfileFragment> create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider,
      Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new EditProfileFragment_MembersInjector(v2RemoteDataStoreProvider, imageLoaderGlideProvider);
  }

  @Override
  public void injectMembers(EditProfileFragment instance) {
    // Each call asks both providers again, so the values written depend on how the providers are
    // bound.
    injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.myaccount.editprofile.EditProfileFragment.v2RemoteDataStore")
  public static void injectV2RemoteDataStore(EditProfileFragment instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.myaccount.editprofile.EditProfileFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(EditProfileFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
