package com.ixdaro.ecommerce.skinanalyser

/**
 * Which flow SkinAnalyserActivity runs: the skin analysis, or the foundation shade finder.
 */
enum class RenviVelType {
    SKIN_ANALYZER,
    SHADE_FINDER
}
