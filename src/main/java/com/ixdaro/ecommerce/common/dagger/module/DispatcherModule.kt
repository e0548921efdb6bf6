package com.ixdaro.ecommerce.common.dagger.module

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import javax.inject.Named

/** The coroutine dispatchers the view models and repositories run their work on. */
@Module
class DispatcherModule {

    @Provides
    @Named("io")
    fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    @Named("main")
    fun providesMainDispatcher(): CoroutineDispatcher = Dispatchers.Main
}
