/*
 * Suspend callback that invalidates the activity's options menu on each emission, whatever the
 * Boolean is.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

class MenuObserver(private val activity: MakeupCamActivity) : suspend (Boolean) -> Unit {
    override suspend fun invoke(it: Boolean) {
        activity.invalidateOptionsMenu()
    }
}
