/*
 * Returns the RxBus from DataModule.provideRxBus when Dagger asks for one. It needs no providers,
 * so get() just passes the stored module to the static provideRxBus, which checks that the result
 * is non-null.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import com.ixdaro.ecommerce.common.data.RxBus;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope is metadata only; each get() calls the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideRxBusFactory implements Factory<RxBus> {
  private final DataModule module;

  public DataModule_ProvideRxBusFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public RxBus get() {
    return provideRxBus(module);
  }

  public static DataModule_ProvideRxBusFactory create(DataModule module) {
    return new DataModule_ProvideRxBusFactory(module);
  }

  public static RxBus provideRxBus(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRxBus());
  }
}
