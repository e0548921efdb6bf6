package com.g3.buyMoreSaveMore.ui.components

import com.g3.buyMoreSaveMore.BuyMoreSaveMoreDiscount

/** States 0 and 1 still progress towards the offer: they draw the progress ring over the icon. */
internal fun hasDiscountType(discount: BuyMoreSaveMoreDiscount): Boolean = discount.type == 0 || discount.type == 1

/** From state 2 on, the offer is unlocked: the strips show the after-offer icon. */
internal fun isOfferUnlocked(discount: BuyMoreSaveMoreDiscount): Boolean = discount.type >= 2

/** The unlocked states are the ones that play the confetti. */
internal fun isAnimatedDiscount(discount: BuyMoreSaveMoreDiscount): Boolean = isOfferUnlocked(discount)
