package com.ixdaro.ecommerce.virtualmakeup.renvivel.utility

/**
 * The steps of the shade finder guide, in the order they are shown.
 */
enum class ShadeFinderGuideEnum {
    STEP_ZERO, STEP_ONE, STEP_TWO, STEP_THREE
}
