/*
 * Supplies the LiveDataCallAdapterFactory from DataModule.providesLiveDataCallAdapterFactory. With
 * no inputs besides the module, get() only delegates to the static
 * providesLiveDataCallAdapterFactory. That method calls the module and throws NullPointerException
 * if it returns null.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import com.ixdaro.ecommerce.common.utility.livedatautil.LiveDataCallAdapterFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope is stored as metadata only. Nothing here caches, so each get() asks the
 * module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvidesLiveDataCallAdapterFactoryFactory implements Factory<LiveDataCallAdapterFactory> {
  private final DataModule module;

  public DataModule_ProvidesLiveDataCallAdapterFactoryFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public LiveDataCallAdapterFactory get() {
    return providesLiveDataCallAdapterFactory(module);
  }

  public static DataModule_ProvidesLiveDataCallAdapterFactoryFactory create(DataModule module) {
    return new DataModule_ProvidesLiveDataCallAdapterFactoryFactory(module);
  }

  public static LiveDataCallAdapterFactory providesLiveDataCallAdapterFactory(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesLiveDataCallAdapterFactory());
  }
}
