/*
 * Supplies the Gson instance made by the no-argument DataModule.provideGson, keeping only the
 * module reference.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import com.google.gson.Gson;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideGsonFactory implements Factory<Gson> {
  private final DataModule module;

  public DataModule_ProvideGsonFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // The factory does not cache, so two calls to get() mean two calls into the module.
    return provideGson(module);
  }

  public static DataModule_ProvideGsonFactory create(DataModule module) {
    return new DataModule_ProvideGsonFactory(module);
  }

  // Throws NullPointerException if the module returns null instead of a Gson.
  public static Gson provideGson(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
