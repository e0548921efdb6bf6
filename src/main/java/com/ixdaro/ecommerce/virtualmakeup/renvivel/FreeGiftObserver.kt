/*
 * Suspend callback that passes each emitted Boolean straight to the activity's free-gift sheet
 * opener.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

class FreeGiftObserver(private val activity: MakeupCamActivity) : suspend (Boolean) -> Unit {
    override suspend fun invoke(it: Boolean) {
        activity.openFreeGiftSheet(it)
    }
}
