package com.ixdaro.ecommerce.newwidget

import com.ixdaro.ecommerce.superMaria.models.CombinedOrderStreakData
import com.ixdaro.ecommerce.superMaria.models.OrderStreakContestResponse
import com.ixdaro.ecommerce.superMaria.models.SuperMariaData
import com.ixdaro.ecommerce.superMaria.models.UserOrderStreak

/**
 * Combines the order streak contest response with the user's order streak.
 *
 * Behaviour:
 *   1. Process the contest response via handleOrderStreakContestResult.
 *   2. Compute isOrderByPassCouponUsed by:
 *      - lowercasing each prefix from config?.orderByPassCouponPrefixes (defaulting to
 *        emptyList) into lowercasePrefixes.
 *      - if lowercasePrefixes nonEmpty, iterate; for each prefix, lowercase the view model's
 *        coupon code (skipped when null) and check whether it contains the prefix.
 *   3. Delegate to the view model with the contest response, the bypass flag, the second
 *      half of the input pair, the processed result, and the captured [map].
 */
internal class SuperMariaCombiner(
    private val viewModel: NewWidgetViewModel,
    private val map: Map<String, Any?>
) {
    suspend fun invoke(
        contestResponse: OrderStreakContestResponse,
        streakPair: Pair<Boolean, UserOrderStreak?>
    ): CombinedOrderStreakData {
        val streakResponse = streakPair.second
        // The contest result is processed before the bypass check, so it runs even when no coupon
        // prefixes are configured.
        val processedResult = viewModel.handleOrderStreakContestResult(contestResponse)
        val config = SuperMariaData.orderStreakConfig
        // A missing config or missing prefix list gives an empty list, which makes the bypass flag
        // false.
        val rawList = config?.orderByPassCouponPrefixes ?: emptyList()
        // Prefixes and the coupon code are both lowercased, so a prefix "ABC" matches coupon
        // "xabcy"; the match is a substring test, not a prefix test.
        val lowercasePrefixes: List<String> = rawList.map { it.lowercase() }
        val isOrderByPassCouponUsed = if (lowercasePrefixes.isNotEmpty()) {
            lowercasePrefixes.any {
                // A null coupon code never matches any prefix.
                viewModel.couponCode?.lowercase()?.contains(it, ignoreCase = false) == true
            }
        } else {
            false
        }
        return viewModel.buildCombinedOrderStreakData(
            contestResponseV = contestResponse,
            isOrderBypassUsed = isOrderByPassCouponUsed,
            userStreakResponse = streakResponse,
            contestResult = processedResult,
            map = map
        )
    }
}
