package com.ixdaro.ecommerce.common.app

import android.app.Application
import android.content.Context
import com.ixdaro.ecommerce.common.dagger.component.AppComponent
import com.ixdaro.ecommerce.common.dagger.component.DaggerAppComponent
import com.ixdaro.ecommerce.common.dagger.module.AppModule

/**
 * The application: builds the app's Dagger component (and through it the data layer) when it starts, and
 * holds the state that the screens share.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = applicationContext
        rebuildAppComponent()
    }

    companion object {
        @JvmStatic
        lateinit var component: AppComponent

        @JvmStatic
        var instance: App? = null

        @JvmStatic
        var context: Context? = null

        @JvmStatic
        fun appComponent(): AppComponent = component

        /** Builds the component anew, so that the clients it holds pick up a changed session or base URL. */
        @JvmStatic
        fun rebuildAppComponent() {
            val app = instance ?: return
            component = DaggerAppComponent.builder().appModule(AppModule(app)).build()
            component.injectApp(app)
        }
    }
}
