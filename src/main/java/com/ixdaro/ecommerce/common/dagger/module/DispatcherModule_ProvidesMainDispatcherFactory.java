/*
 * Supplies Dispatchers.Main through DispatcherModule.providesMainDispatcher. The factory holds
 * only the module. get() calls the static providesMainDispatcher, which calls the module and
 * rejects null.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The binding is unscoped here. That adds no cost, since the module returns the shared
 * Dispatchers.Main object each time.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DispatcherModule_ProvidesMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherModule module;

  public DispatcherModule_ProvidesMainDispatcherFactory(DispatcherModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providesMainDispatcher(module);
  }

  public static DispatcherModule_ProvidesMainDispatcherFactory create(DispatcherModule module) {
    return new DispatcherModule_ProvidesMainDispatcherFactory(module);
  }

  public static CoroutineDispatcher providesMainDispatcher(DispatcherModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesMainDispatcher());
  }
}
