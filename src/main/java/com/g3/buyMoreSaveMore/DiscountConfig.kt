package com.g3.buyMoreSaveMore

import com.g3.core.util.firebase.FirebaseRemoteConfig
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The buy-more-save-more feature's switch and state: the remote-config flag turns it on, the
 * offer steps come from the cart service ([setDiscounts]), and each cart change moves
 * [discountState] to the step the cart value has reached.
 */
object DiscountConfig {

    data class DiscountState(
        val isDiscountApplied: Boolean = false,
        val isLoading: Boolean? = null,
        val discount: BuyMoreSaveMoreDiscount? = null,
    )

    val discountState = MutableStateFlow(DiscountState())

    private var discounts: List<BuyMoreSaveMoreDiscount> = emptyList()
    private var discountApplicable = true

    var shouldApplyDiscount = false
    var isG3CouponApplied = false

    /** Null while the remote config holds no variant yet. */
    fun isDiscountEnabled(): Boolean? {
        val variant = FirebaseRemoteConfig.enableBuyMoreSaveMore
        if (variant.isBlank()) return null
        return variant != "0" && !variant.equals("false", true)
    }

    fun isBuyMoreSaveMoreActive(): Boolean = isDiscountEnabled() == true && discountApplicable

    fun isEnabled(): Boolean = isBuyMoreSaveMoreActive() && discounts.isNotEmpty()

    fun isBuyMoreSaveMoreEnabled(): Boolean = isEnabled()

    fun isDiscountApplicable(): Boolean = isEnabled()

    fun setDiscountApplicable(applicable: Boolean) {
        discountApplicable = applicable
        if (!applicable) discountState.value = discountState.value.copy(isDiscountApplied = false, discount = null)
    }

    val isDiscountActive: Boolean
        get() = isEnabled() && discountState.value.isDiscountApplied

    val isDiscountWGEnabled: Boolean
        get() = isEnabled()

    fun isDiscountBarEnabled(): Boolean = isEnabled()

    fun isDiscountBarVisible(): Boolean =
        isEnabled() && discountState.value.isLoading != true && discountState.value.discount != null

    fun isBmgmDiscountApplied(): Boolean = isDiscountActive

    fun setDiscountLoading(loading: Boolean?) {
        discountState.value = discountState.value.copy(isLoading = loading)
    }

    fun setDiscounts(list: List<BuyMoreSaveMoreDiscount>) {
        discounts = list.sortedBy { it.threshold }
    }

    /** The next step still locked at the current state, or null once every step is reached. */
    fun getUnlockConfig(): BuyMoreSaveMoreDiscount? {
        val current = discountState.value.discount
        if (current != null && current.type == 2) return discounts.firstOrNull { it.threshold >= current.threshold }
        val reached = current?.takeIf { it.type >= 2 }?.threshold ?: 0.0
        return discounts.firstOrNull { it.threshold > reached }
    }

    fun getState(): String = "state${discountState.value.discount?.type ?: 0}"

    fun currentState(): String = getState()

    /**
     * Finds the steps around [cartValue]: type 1 on the way to the first offer, 2 past an offer
     * with one more ahead, 3 with all offers reached; progress fills towards the next step.
     */
    fun updateCartDiscount(cartValue: Double, payableAmount: Double, productCount: Int?, onUpdated: () -> Unit) {
        if (discounts.isEmpty()) return
        val value = if ((productCount ?: 0) > 0) cartValue else 0.0
        val reached = discounts.lastOrNull { it.threshold <= value }
        val next = discounts.firstOrNull { it.threshold > value }
        val discount = when {
            next == null -> reached!!.copy(type = 3, progress = 1f, animationKey = reached.title)
            reached == null -> next.copy(type = 1, progress = (value / next.threshold).toFloat())
            else -> next.copy(
                type = 2,
                progress = ((value - reached.threshold) / (next.threshold - reached.threshold)).toFloat(),
                animationKey = reached.title,
            )
        }
        discountState.value = discountState.value.copy(
            isDiscountApplied = reached != null,
            discount = discount,
        )
        onUpdated()
    }

    fun updateDiscount(discountAmount: Double, cartValue: Double, productCount: Int?, onUpdated: () -> Unit) =
        updateCartDiscount(cartValue, cartValue - discountAmount, productCount, onUpdated)
}
