package com.ixdaro.ecommerce.virtualmakeup.renvivel

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.virtualmakeup.fulltryon.TryOnGuideEnum

class TryOnGuideObserver(private val activity: MakeupCamActivity) :
    suspend (TryOnGuideEnum) -> Unit {
    override suspend fun invoke(it: TryOnGuideEnum) {
        // Only step zero shows the try-on title with style flag false. Every later step shows the
        // previous-style title with flag true. There is no mode check here.
        when (it) {
            TryOnGuideEnum.STEP_ZERO -> {
                MakeupCamActivity.getViewModelFor(activity).setToolbarTitle(
                    activity.getLocalizedString(
                        "fullTryOnTitle",
                        R.string.try_on
                    )
                )
                MakeupCamActivity.setToolbarStyleFor(activity, false)
            }

            else -> {
                MakeupCamActivity.getViewModelFor(activity).setToolbarTitle(
                    activity.getLocalizedString(
                        "tryOnPrevious",
                        R.string.try_on_previous
                    )
                )
                MakeupCamActivity.setToolbarStyleFor(activity, true)
            }
        }
    }
}
