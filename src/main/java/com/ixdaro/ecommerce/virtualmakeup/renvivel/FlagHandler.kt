/*
 * Shows or hides the camera controls based on a boolean flag.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

internal class FlagHandler(private val activity: MakeupCamActivity) {
    operator fun invoke(it: Boolean) {
        // A true flag always hides the controls, while a false flag shows them again in every mode
        // except shade finder, where they are left as they are.
        if (it) {
            activity.setCameraControlsVisible(false)
        } else if (activity.viewModel.makeupCamType != MakeupCamType.SHADE_FINDER
        ) {
            activity.setCameraControlsVisible(true)
        }
    }
}
