package com.g3.buyMoreSaveMore.ui.components

import androidx.compose.runtime.MutableState
import com.airbnb.lottie.compose.LottieAnimationState

// Reports the animation progress and raises the flag once the animation is complete.
internal class PdpStripProgressCallback(
    private val animationState: LottieAnimationState,
    private val flagState: MutableState<Boolean>
) : Function0<Float> {
    override fun invoke(): Float {
        // Progress equal to 1.0f marks the end; earlier frames only report the value without
        // touching the flag.
        if (animationState.progress == 1.0f) {
            flagState.value = true
        }
        // Progress is read again here, so the returned value may differ from the one compared
        // above.
        return animationState.progress
    }
}
