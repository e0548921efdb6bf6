/*
 * Supplies BlogsSearchViewModel instances through Dagger's Factory interface. The factory keeps a
 * provider of BlogsSearchRepository; each get() asks that provider for a repository and hands it
 * to newInstance, which calls the view model's constructor. create wraps a provider in a new
 * factory. newInstance also builds a view model straight from a repository the caller already
 * holds.
 */
package com.ixdaro.ecommerce.product.search.viewmodel;

import com.ixdaro.ecommerce.product.search.repository.BlogsSearchRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BlogsSearchViewModel_Factory implements Factory<BlogsSearchViewModel> {
  private final Provider<BlogsSearchRepository> blogsSearchRepositoryProvider;

  public BlogsSearchViewModel_Factory(Provider<BlogsSearchRepository> blogsSearchRepositoryProvider) {
    this.blogsSearchRepositoryProvider = blogsSearchRepositoryProvider;
  }

  @Override
  public BlogsSearchViewModel get() {
    // The provider is asked again on every call, so whether view models share a repository depends
    // on how that provider is scoped.
    return newInstance(blogsSearchRepositoryProvider.get());
  }

  public static BlogsSearchViewModel_Factory create(Provider<BlogsSearchRepository> blogsSearchRepositoryProvider) {
    return new BlogsSearchViewModel_Factory(blogsSearchRepositoryProvider);
  }

  public static BlogsSearchViewModel newInstance(BlogsSearchRepository blogsSearchRepository) {
    return new BlogsSearchViewModel(blogsSearchRepository);
  }
}
