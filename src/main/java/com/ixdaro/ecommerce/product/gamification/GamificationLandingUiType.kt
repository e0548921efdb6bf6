package com.ixdaro.ecommerce.product.gamification

/** The layout of the contests' landing screen, chosen by the remote config's "gamificationLandingVariant". */
enum class GamificationLandingUiType(val variant: Int) {
    MY_REWARDS(0),
    BOUNTY(1)
}

/** The layout of a config variant number; an unknown number shows MY_REWARDS. */
fun getLandingUiType(variant: Int?): GamificationLandingUiType =
    GamificationLandingUiType.values().firstOrNull { it.variant == variant } ?: GamificationLandingUiType.MY_REWARDS
