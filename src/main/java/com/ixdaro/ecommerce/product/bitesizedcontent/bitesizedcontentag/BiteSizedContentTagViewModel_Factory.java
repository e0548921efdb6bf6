package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag;

import com.ixdaro.ecommerce.repository.bitesizedcontent.BiteSizedContentTagRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BiteSizedContentTagViewModel_Factory implements Factory<BiteSizedContentTagViewModel> {
  private final Provider<BiteSizedContentTagRepository> tagRepositoryProvider;

  public BiteSizedContentTagViewModel_Factory(Provider<BiteSizedContentTagRepository> tagRepositoryProvider) {
    this.tagRepositoryProvider = tagRepositoryProvider;
  }

  @Override
  public BiteSizedContentTagViewModel get() {
    return newInstance(tagRepositoryProvider.get());
  }

  public static BiteSizedContentTagViewModel_Factory create(Provider<BiteSizedContentTagRepository> tagRepositoryProvider) {
    return new BiteSizedContentTagViewModel_Factory(tagRepositoryProvider);
  }

  public static BiteSizedContentTagViewModel newInstance(BiteSizedContentTagRepository tagRepository) {
    return new BiteSizedContentTagViewModel(tagRepository);
  }
}
