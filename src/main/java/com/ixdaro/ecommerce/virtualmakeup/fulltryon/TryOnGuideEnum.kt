package com.ixdaro.ecommerce.virtualmakeup.fulltryon

/**
 * The steps of the try-on guide, in the order they are shown.
 */
enum class TryOnGuideEnum {
    STEP_ZERO, STEP_ONE, STEP_TWO, STEP_THREE, STEP_FOUR, STEP_FIVE, STEP_SIX, STEP_SEVEN, STEP_EIGHT, STEP_NINE
}
