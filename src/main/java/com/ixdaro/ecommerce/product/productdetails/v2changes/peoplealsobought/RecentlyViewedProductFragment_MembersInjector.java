/*
 * Fills the injectable fields of a RecentlyViewedProductFragment from six Dagger providers. The
 * constructor only stores one Provider per dependency. injectMembers then calls get() on each
 * provider and hands the value to a static setter, and each setter assigns one fragment field
 * directly, so those fields must be accessible from this package. Each static setter can also be
 * called on its own to set a single field.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.AppRepository;
import com.ixdaro.ecommerce.common.deeplink.BranchDeepLinkReceiver;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.userdb.UserDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentlyViewedProductFragment_MembersInjector implements MembersInjector<RecentlyViewedProductFragment> {

  @Override
  public void injectMembers(RecentlyViewedProductFragment instance) {
    // Fields are set in this fixed order, from Gson first to the user database last. Each get()
    // may return a new or a shared instance, depending on how the provider is bound.
    injectGson(instance, gsonProvider.get());
    injectAppRepository(instance, appRepositoryProvider.get());
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
    injectBranchDeepLinkReceiver(instance, branchDeepLinkReceiverProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectUserDatabase(instance, userDatabaseProvider.get());
  }

  private Provider<Gson> gsonProvider;

  private Provider<AppRepository> appRepositoryProvider;

  private Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  private Provider<BranchDeepLinkReceiver> branchDeepLinkReceiverProvider;

  private Provider<RecentlyViewedProductPresenter> presenterProvider;

  private Provider<UserDatabase> userDatabaseProvider;

  /**
   * Takes the providers in the same order as the injected fields. Nothing is resolved until
   * injectMembers runs.
   */
  public RecentlyViewedProductFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<BranchDeepLinkReceiver> branchDeepLinkReceiverProvider,
      Provider<RecentlyViewedProductPresenter> presenterProvider,
      Provider<UserDatabase> userDatabaseProvider) {
    this.gsonProvider = gsonProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
    this.branchDeepLinkReceiverProvider = branchDeepLinkReceiverProvider;
    this.presenterProvider = presenterProvider;
    this.userDatabaseProvider = userDatabaseProvider;
  }

  public static void injectBranchDeepLinkReceiver(RecentlyViewedProductFragment instance,
      BranchDeepLinkReceiver branchDeepLinkReceiver) {
    instance.branchDeepLinkReceiver = branchDeepLinkReceiver;
  }

  public static void injectGson(RecentlyViewedProductFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectImageLoaderGlide(RecentlyViewedProductFragment instance,
      ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectAppRepository(RecentlyViewedProductFragment instance,
      AppRepository appRepository) {
    instance.appRepository = appRepository;
  }

  public static void injectPresenter(RecentlyViewedProductFragment instance,
      RecentlyViewedProductPresenter presenter) {
    // The presenter is stored in the field mPresenter, whose name differs from the setter's.
    instance.mPresenter = presenter;
  }

  public static void injectUserDatabase(RecentlyViewedProductFragment instance,
      UserDatabase userDatabase) {
    instance.userDatabase = userDatabase;
  }
}
