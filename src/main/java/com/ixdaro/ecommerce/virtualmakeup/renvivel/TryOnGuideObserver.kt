/*
 * Sets the title and toolbar style for each full try-on guide step, whatever the cam type.
 * STEP_ZERO gets the try-on title with setToolbarStyle(false).
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.virtualmakeup.fulltryon.TryOnGuideEnum

class TryOnGuideObserver(private val activity: MakeupCamActivity) :
    suspend (TryOnGuideEnum) -> Unit {
    override suspend fun invoke(it: TryOnGuideEnum) {
        when (it) {
            TryOnGuideEnum.STEP_ZERO -> {
                activity.viewModel.setTitle(
                    activity.getLocalizedString(
                        "fullTryOnTitle",
                        R.string.try_on
                    )
                )
                activity.setToolbarStyle(false)
            }

            else -> {
                // Any value other than STEP_ZERO lands here and shows the try-on-previous title;
                // as in ShadeGuideObserver, that title always pairs with setToolbarStyle(true).
                activity.viewModel.setTitle(
                    activity.getLocalizedString(
                        "tryOnPrevious",
                        R.string.try_on_previous
                    )
                )
                activity.setToolbarStyle(true)
            }
        }
    }
}
