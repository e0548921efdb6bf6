/*
 * Guide steps zero to five, each carrying its own index as progress.
 */
package com.ixdaro.ecommerce.common.bounty

enum class BountyGuideEnum(val progress: Int) {
    STEP_ZERO(0),
    STEP_ONE(1),
    STEP_TWO(2),
    STEP_THREE(3),
    STEP_FOUR(4),
    STEP_FIVE(5)
}
