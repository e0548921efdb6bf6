/*
 * Returns the activity's default view-model factory, reading it from the activity each time it is
 * invoked.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProvider(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
