package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist;

import com.ixdaro.ecommerce.repository.bitesizedcontent.BiteSizedContentTagListRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BiteSizedContentTagListViewModel_Factory implements Factory<BiteSizedContentTagListViewModel> {
  private final Provider<BiteSizedContentTagListRepository> biteSizedContentTagListRepositoryProvider;

  public BiteSizedContentTagListViewModel_Factory(Provider<BiteSizedContentTagListRepository> biteSizedContentTagListRepositoryProvider) {
    this.biteSizedContentTagListRepositoryProvider = biteSizedContentTagListRepositoryProvider;
  }

  @Override
  public BiteSizedContentTagListViewModel get() {
    return newInstance(biteSizedContentTagListRepositoryProvider.get());
  }

  public static BiteSizedContentTagListViewModel_Factory create(Provider<BiteSizedContentTagListRepository> biteSizedContentTagListRepositoryProvider) {
    return new BiteSizedContentTagListViewModel_Factory(biteSizedContentTagListRepositoryProvider);
  }

  public static BiteSizedContentTagListViewModel newInstance(BiteSizedContentTagListRepository biteSizedContentTagListRepository) {
    return new BiteSizedContentTagListViewModel(biteSizedContentTagListRepository);
  }
}
