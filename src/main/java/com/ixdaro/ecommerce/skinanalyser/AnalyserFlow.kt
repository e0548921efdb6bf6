package com.ixdaro.ecommerce.skinanalyser

/**
 * The step SkinAnalyserActivity is asked to show next: the instructions, or the camera.
 */
enum class AnalyserFlow {
    TUTORIAL,
    CAMERA
}
