/*
 * Binds one row per coupon and falls back field by field when a coupon lacks a title, text or
 * price.
 */
package com.ixdaro.ecommerce.product.productdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.ItemDynamicOfferCouponBinding
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.product.models.Product

/** The product's further coupons (MoreOffersBottomSheet): each one's title, text, code and the product's price with it. */
class DynamicOfferCouponsAdapter(
    private val coupons: List<Coupon>,
    private val product: Product?,
    mPrefs: SharedPreferencesManager,
    firebase: Firebase
) : RecyclerView.Adapter<DynamicOfferCouponsAdapter.Holder>() {

    class Holder(val binding: ItemDynamicOfferCouponBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemDynamicOfferCouponBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val coupon = coupons[position]
        /**
         * The title falls back to the coupon name, and on the next line the text falls back to the
         * offer text, only when the first value is null. An empty string shows as empty.
         */
        holder.binding.tvCouponTitle.text = coupon.couponTitle ?: coupon.couponName
        holder.binding.tvCouponDescription.text = coupon.couponDescription ?: coupon.offerText
        holder.binding.tvCouponCode.text = coupon.couponCode
        /**
         * The price comes from the coupon's own offer price, else the product's offer price, else
         * the product's list price. With no product and no coupon price, the formatter is given
         * null.
         */
        holder.binding.tvOfferPrice.text = IxdaRoUtility.rupeeSymbolWithPrice(coupon.offerPrice ?: product?.offerPrice ?: product?.price)
    }

    override fun getItemCount() = coupons.size
}
