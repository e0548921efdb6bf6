package com.ixdaro.ecommerce.common.widget

/**
 * One level of the member's level progress: the reward reached and the next one, the sales band of
 * the level, and how far the member's sales fill it (0 to 1).
 */
data class AnimationData(
    val currentReward: String?,
    val nextReward: String?,
    val minValue: Double?,
    val maxValue: Double?,
    val currentLevel: Int?,
    val showBadge: Boolean,
    var progress: Double = 0.0
)
