/*
 * Suspend callback that re-applies the activity's price layout on each emission and ignores the
 * Boolean.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

class PriceLayoutObserver(private val activity: MakeupCamActivity) : suspend (Boolean) -> Unit {
    override suspend fun invoke(it: Boolean) {
        activity.setPriceLayout()
    }
}
