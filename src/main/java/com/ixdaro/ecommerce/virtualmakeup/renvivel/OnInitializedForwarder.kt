/*
 * Non-suspending callback that stores each received string through the activity's preference
 * store.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

class OnInitializedForwarder(private val activity: MakeupCamActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.getPreferenceStore().storeInitializedValue(it)
    }
}
