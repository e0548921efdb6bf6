/*
 * Builds CommunityWishlistViewModel from two providers, one for CommunityWishlistRepo and one for
 * Gson. get() asks each provider for a value and passes both to newInstance, which calls the view
 * model's constructor with the repo first and the Gson second. create wraps the two providers in a
 * factory.
 */
package com.ixdaro.ecommerce.social.profile.viewmodel;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.social.profile.repository.CommunityWishlistRepo;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CommunityWishlistViewModel_Factory implements Factory<CommunityWishlistViewModel> {
  private final Provider<CommunityWishlistRepo> repositoryProvider;

  private final Provider<Gson> gsonProvider;

  public CommunityWishlistViewModel_Factory(Provider<CommunityWishlistRepo> repositoryProvider, Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CommunityWishlistViewModel get() {
    // Builds a new view model on every call; keeping one instance is left to whoever holds the
    // factory.
    return newInstance(repositoryProvider.get(), gsonProvider.get());
  }

  public static CommunityWishlistViewModel_Factory create(Provider<CommunityWishlistRepo> repositoryProvider, Provider<Gson> gsonProvider) {
    return new CommunityWishlistViewModel_Factory(repositoryProvider, gsonProvider);
  }

  public static CommunityWishlistViewModel newInstance(CommunityWishlistRepo repository, Gson gson) {
    return new CommunityWishlistViewModel(repository, gson);
  }
}
