/*
 * Fills the three injected fields of PostProductReviewBottomSheet. The injector is built with one
 * provider per field. injectMembers asks each provider for a value in a fixed order (repository,
 * presenter, then image loader) and writes it through the matching static setter. Each setter can
 * also be called alone to set a single field. create is only a shortcut for the constructor.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews;

import com.ixdaro.ecommerce.common.data.AppRepository;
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
public final class PostProductReviewBottomSheet_MembersInjector implements MembersInjector<PostProductReviewBottomSheet> {
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<PostProductReviewPresenter> postProductReviewPresenterProvider;

  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public PostProductReviewBottomSheet_MembersInjector(Provider<AppRepository> appRepositoryProvider,
      Provider<PostProductReviewPresenter> postProductReviewPresenterProvider,
      Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.postProductReviewPresenterProvider = postProductReviewPresenterProvider;
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<PostProductReviewBottomSheet> create(Provider<AppRepository> appRepositoryProvider,
      Provider<PostProductReviewPresenter> postProductReviewPresenterProvider,
      Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new PostProductReviewBottomSheet_MembersInjector(appRepositoryProvider, postProductReviewPresenterProvider, imageLoaderGlideProvider);
  }

  // Every call asks the providers again. Whether two sheets share a presenter therefore depends on
  // how the providers are scoped, not on this class, and a second call replaces the values already
  // set.
  @Override
  public void injectMembers(PostProductReviewBottomSheet instance) {
    injectAppRepository(instance, appRepositoryProvider.get());
    injectPostProductReviewPresenter(instance, postProductReviewPresenterProvider.get());
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  // The annotation names the Kotlin property this setter writes. A lateinit property exposes its
  // backing field with the setter's visibility, which lets this Java code assign it directly.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.reviews.PostProductReviewBottomSheet.appRepository")
  public static void injectAppRepository(PostProductReviewBottomSheet instance, AppRepository appRepository) {
    instance.appRepository = appRepository;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.reviews.PostProductReviewBottomSheet.postProductReviewPresenter")
  public static void injectPostProductReviewPresenter(PostProductReviewBottomSheet instance, PostProductReviewPresenter postProductReviewPresenter) {
    instance.postProductReviewPresenter = postProductReviewPresenter;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.reviews.PostProductReviewBottomSheet.imageLoaderGlide")
  public static void injectImageLoaderGlide(PostProductReviewBottomSheet instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
