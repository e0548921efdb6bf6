/*
 * Applies each emitted title to the support action bar when one is present, otherwise to the
 * activity's toolbar.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

class TitleObserver(private val activity: MakeupCamActivity) : suspend (String) -> Unit {
    override suspend fun invoke(title: String) {
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar()!!.setTitle(title)
        } else {
            // With neither present, the title is dropped.
            activity.toolbar?.setTitle(title)
        }
    }
}
