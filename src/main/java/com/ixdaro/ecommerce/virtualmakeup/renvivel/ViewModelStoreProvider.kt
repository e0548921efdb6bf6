/*
 * Returns the activity's view-model store on each call, wherever a store-supplying lambda is
 * expected.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
