package com.ixdaro.ecommerce.product.offers;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OffersRepository_Factory implements Factory<OffersRepository> {
  public OffersRepository_Factory() {
  }

  @Override
  public OffersRepository get() {
    return newInstance();
  }

  public static OffersRepository_Factory create() {
    return new OffersRepository_Factory();
  }

  public static OffersRepository newInstance() {
    return new OffersRepository();
  }
}
