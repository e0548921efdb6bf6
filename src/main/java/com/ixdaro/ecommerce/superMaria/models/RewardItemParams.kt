package com.ixdaro.ecommerce.superMaria.models

/** One reward row of the order streak list: its contest and place, the streak's shared data and the row's callbacks. */
data class RewardItemParams(
    val contest: OrderStreakContest,
    val isLastItem: Boolean,
    val index: Int,
    val onShake: () -> Unit,
    val validTillClock: String?,
    val data: CombinedOrderStreakData?,
    val onOrderClick: ((OrderStreakBottomSheetData, String?) -> Unit)?,
)
