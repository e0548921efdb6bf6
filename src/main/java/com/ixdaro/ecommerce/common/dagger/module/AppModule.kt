package com.ixdaro.ecommerce.common.dagger.module

import android.app.Application
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/** Hands the application to the graph (AppModule_GetApplicationFactory). */
@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    fun getApplication(): Application = application
}
