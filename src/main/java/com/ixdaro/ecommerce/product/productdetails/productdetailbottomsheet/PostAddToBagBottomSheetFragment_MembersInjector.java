/*
 * Sets the two injected fields of PostAddToBagBottomSheetFragment, its image loader and its remote
 * config, on a fragment that already exists. injectMembers asks each provider for a value and
 * hands it to the matching static method, which assigns the field directly. Those static methods
 * can also be called on their own to set a single field.
 */
package com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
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
public final class PostAddToBagBottomSheetFragment_MembersInjector implements MembersInjector<PostAddToBagBottomSheetFragment> {
  // Resolved only inside injectMembers, so the loader and config are not built when the injector
  // is created.
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public PostAddToBagBottomSheetFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  public static MembersInjector<PostAddToBagBottomSheetFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new PostAddToBagBottomSheetFragment_MembersInjector(imageLoaderGlideProvider, firebaseRemoteConfigProvider);
  }

  @Override
  public void injectMembers(PostAddToBagBottomSheetFragment instance) {
    // The image loader is set before the remote config; anything in the fragment that reads either
    // must run after injectMembers returns.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.PostAddToBagBottomSheetFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(PostAddToBagBottomSheetFragment instance, ImageLoaderGlide imageLoaderGlide) {
    // A direct field write, so the fragment's field must be visible to this package, not private.
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.PostAddToBagBottomSheetFragment.firebaseRemoteConfig")
  public static void injectFirebaseRemoteConfig(PostAddToBagBottomSheetFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
