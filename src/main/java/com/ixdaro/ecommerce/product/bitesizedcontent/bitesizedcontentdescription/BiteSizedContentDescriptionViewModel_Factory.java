/*
 * Builds BiteSizedContentDescriptionViewModel for dependency injection from a single repository
 * provider. get() takes a repository from the provider and constructs the view model with it, and,
 * unlike the tag factories, sets no Gson afterwards. create wraps the provider in a factory, and
 * newInstance constructs directly from a repository.
 */
package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription;

import com.ixdaro.ecommerce.repository.bitesizedcontent.BiteSizedContentDescriptionRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BiteSizedContentDescriptionViewModel_Factory implements Factory<BiteSizedContentDescriptionViewModel> {
  private final Provider<BiteSizedContentDescriptionRepository> biteSizedContentDescriptionRepositoryProvider;

  public BiteSizedContentDescriptionViewModel_Factory(Provider<BiteSizedContentDescriptionRepository> biteSizedContentDescriptionRepositoryProvider) {
    this.biteSizedContentDescriptionRepositoryProvider = biteSizedContentDescriptionRepositoryProvider;
  }

  @Override
  public BiteSizedContentDescriptionViewModel get() {
    // A repository is requested from the provider on every call.
    return newInstance(biteSizedContentDescriptionRepositoryProvider.get());
  }

  public static BiteSizedContentDescriptionViewModel_Factory create(Provider<BiteSizedContentDescriptionRepository> biteSizedContentDescriptionRepositoryProvider) {
    return new BiteSizedContentDescriptionViewModel_Factory(biteSizedContentDescriptionRepositoryProvider);
  }

  public static BiteSizedContentDescriptionViewModel newInstance(BiteSizedContentDescriptionRepository biteSizedContentDescriptionRepository) {
    return new BiteSizedContentDescriptionViewModel(biteSizedContentDescriptionRepository);
  }
}
