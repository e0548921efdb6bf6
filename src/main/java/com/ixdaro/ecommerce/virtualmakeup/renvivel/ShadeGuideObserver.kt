/*
 * Sets the title and toolbar style for each shade finder guide step, but only while the view
 * model's cam type is SHADE_FINDER; for any other type it does nothing. Steps two and three get
 * the try-on-previous title with setToolbarStyle(true).
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.virtualmakeup.renvivel.utility.ShadeFinderGuideEnum

class ShadeGuideObserver(private val activity: MakeupCamActivity) :
    suspend (ShadeFinderGuideEnum) -> Unit {
    override suspend fun invoke(it: ShadeFinderGuideEnum) {
        if (activity.viewModel.makeupCamType == MakeupCamType.SHADE_FINDER) {
            when (it) {
                ShadeFinderGuideEnum.STEP_TWO, ShadeFinderGuideEnum.STEP_THREE -> {
                    activity.viewModel.setTitle(
                        activity.getLocalizedString(
                            "tryOnPrevious",
                            R.string.try_on_previous
                        )
                    )
                    activity.setToolbarStyle(true)
                }
                else -> {
                    // Every other step value lands here, so any step outside two and three shows
                    // the tone analyzer result title with setToolbarStyle(false).
                    activity.viewModel.setTitle(
                        activity.getLocalizedString(
                            "toneAnalyzerResult",
                            R.string.tone_analyzer_result
                        )
                    )
                    activity.setToolbarStyle(false)
                }
            }
        }
    }
}
