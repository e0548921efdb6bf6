/*
 * Shows the fetching dialog while the emitted text is non-empty and dismisses the activity's
 * custom dialog when the text becomes empty.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

class TextObserver(private val activity: MakeupCamActivity) : suspend (String) -> Unit {
    override suspend fun invoke(it: String) {
        if (it.length > 0) {
            activity.showFetchingDialog()
        } else {
            // When no dialog exists, empty text does nothing.
            if (activity.customDialog != null) {
                activity.customDialog!!.dismiss()
            }
        }
    }
}
