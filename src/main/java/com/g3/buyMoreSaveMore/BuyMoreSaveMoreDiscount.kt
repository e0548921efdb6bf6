package com.g3.buyMoreSaveMore

/**
 * What the buy-more-save-more strips show for the cart's current discount step: [type] picks the
 * strip's state (0 fetching, 1 on an offer, 2 moved past the previous offer, else all added),
 * [progress] (0..1) fills the ring, and [animationKey] restarts the step's animation when it changes.
 * As served by the cart service, each entry is one offer step unlocked at cart value [threshold].
 */
data class BuyMoreSaveMoreDiscount(
    val title: String? = null,
    val type: Int = 0,
    val progress: Float = 0f,
    val animationKey: Any? = null,
    val headline: String? = null,
    val subheadline: String? = null,
    val body: String? = null,
    val upText: String? = null,
    val downText: String? = null,
    val cartItemsText: String? = null,
    val itemsAddedText: String? = null,
    val remainingAmountText: String? = null,
    val successHeadline: String? = null,
    val successSubheadline: String? = null,
    val congratsTitle: String? = null,
    val congratsSubtitle: String? = null,
    val threshold: Double = 0.0,
)
