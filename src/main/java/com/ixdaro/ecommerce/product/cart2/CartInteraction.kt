package com.ixdaro.ecommerce.product.cart2

import androidx.fragment.app.DialogFragment

/**
 * A user action on a cart row that an adapter hands to its screen (for example a bucket product to
 * add, or the gift box picked).
 */
abstract class CartInteraction

data class IncreaseQuantity(val position: Int, val productType: Int) : CartInteraction()

data class DecreaseQuantity(val position: Int, val productType: Int) : CartInteraction()

/** The line at [position] to take out; [shouldConfirm] false takes it out without asking. */
data class RemoveProduct(val position: Int, val productType: Int, val shouldConfirm: Boolean? = null) : CartInteraction()

/** A header row tapped: its view type says what it opens (free gift, upsell sheet, widget sheet). */
data class Header(
    val viewType: Int,
    val freeProductId: String? = null,
    val title: String? = null,
    val message: String? = null,
    val widgetSlug: String = ""
) : CartInteraction()

data class ProductDetails(val slug: String) : CartInteraction()

data class AddMissingProductFreeProduct(val freeProductId: String?) : CartInteraction()

data class PromoCodeScreen(val source: String?) : CartInteraction()

data class LoginScreen(val isFromPromoCode: Boolean = false) : CartInteraction()

/** The best price sheet. */
object BottomSheet : CartInteraction()

data class ApplyGlammPoints(val points: Double) : CartInteraction()

data class ApplyPromoCode(val promoCode: String?, val shouldShowPopup: Boolean = true, val couponSource: String? = null) : CartInteraction()

data class SubscriptionInteraction(val subscriptionId: String?, val isAdded: Boolean, val position: Int) : CartInteraction()

data class OpenTermsAndConditionsBottomsheet(val minimumBillAmount: Int) : CartInteraction()

object AddGiftCard : CartInteraction()

data class ShowBottomsheet(val bottomsheet: DialogFragment, val tag: String?) : CartInteraction()

object ScrollToUpsell : CartInteraction()
