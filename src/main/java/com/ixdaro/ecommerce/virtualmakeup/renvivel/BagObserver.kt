/*
 * Suspend callback that opens the activity's bag on each emission; the Boolean is ignored.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

class BagObserver(private val activity: MakeupCamActivity) : suspend (Boolean) -> Unit {
    override suspend fun invoke(it: Boolean) {
        activity.openBag()
    }
}
