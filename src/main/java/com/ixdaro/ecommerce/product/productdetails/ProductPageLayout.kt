package com.ixdaro.ecommerce.product.productdetails

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixdaro.ecommerce.R

/**
 * The classic product page's column (fragment_product_details.xml). Its views are bound from two layouts in turn:
 * content_product_details (images, price, add to bag, offers, details, ratings) and fragment_product_details_content,
 * into which the page writes the product's name, its shade circles and their count, its coupon, its details (the
 * features list), its delivery check, its reviews (after the first one's column) and its wishlist hearts. Once both
 * are bound (the page is attached), those parts of the content are set in the first one's column where they are read,
 * so the page reads name, price, shades, add to bag, offers, details, delivery, reviews, and each heart sits at the
 * wishlist control it marks (the images' Wishlist button, once the page inflates them there; the sticky bar's);
 * the bindings keep their views wherever they sit.
 */
class ProductPageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** A part of the content (by id) and the view of content_product_details it goes before. */
    private val places = listOf(
        R.id.tvProductName to R.id.layoutPricingColorSelection,
        R.id.layoutPriceDetails to R.id.layoutShades,
        R.id.layoutPricingColorSelection to R.id.layoutShades,
        R.id.tvAllShades to R.id.btnViewShades,
        R.id.viewApplyCouponCode to R.id.couponLayout,
        R.id.rvFeatures to R.id.tvExpectedDeliveryDate,
        R.id.layoutDeliveryOptions to R.id.layoutProductDeliveryOptions,
        R.id.ivWishlist to R.id.imagesShareNTryStub,
        R.id.ivWishlistSticky to R.id.stickyCtaButtonsLayout
    )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val content = findViewById<View>(R.id.content) ?: return
        val details = getChildAt(0)?.takeIf { it !== content } ?: return
        for ((part, before) in places) {
            val view = content.findViewById<View>(part) ?: continue
            val anchor = details.findViewById<View>(before) ?: continue
            val column = anchor.parent as? ViewGroup ?: continue
            (view.parent as? ViewGroup)?.removeView(view)
            column.addView(view, column.indexOfChild(anchor))
        }
    }
}
