package com.ixdaro.ecommerce.product.cart2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.cart.models.CouponType

/**
 * The promo code screen's recommended coupons, each with its code, its description and an apply action: a coupon
 * bought with reward points opens the redeem sheet first, any other is applied at once.
 */
class PromoCodeAdapter(
    private val prefs: SharedPreferencesManager,
    private val interactor: RecommendedCodeInteractor
) : RecyclerView.Adapter<PromoCodeAdapter.CouponViewHolder>() {

    interface RecommendedCodeInteractor {
        fun couponApplied(coupon: Coupon)
        fun openRedeemCouponDialog(coupon: Coupon)
    }

    private var coupons: List<Coupon> = emptyList()

    fun updateList(list: List<Coupon>) {
        coupons = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = coupons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CouponViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_recommended_coupon, parent, false)
    )

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val coupon = coupons[position]
        // A section's header shows its title alone; an unavailable coupon says why, and neither can be applied.
        val header = coupon.couponType == CouponType.AVAILABLE_COUPON_HEADER || coupon.couponType == CouponType.UNAVAILABLE_COUPON_HEADER
        holder.itemView.findViewById<TextView>(R.id.tvCouponCode)?.text = if (header) coupon.couponTitle else coupon.couponCode
        holder.itemView.findViewById<TextView>(R.id.tvCouponDescription)?.apply {
            text = if (coupon.couponType == CouponType.UNAVAILABLE_COUPON) coupon.message ?: coupon.couponDescription else coupon.couponDescription ?: coupon.offerText
            visibility = if (header) View.GONE else View.VISIBLE
        }
        holder.itemView.findViewById<TextView>(R.id.tvApplyCoupon)?.apply {
            visibility = if (coupon.couponType == CouponType.AVAILABLE_COUPON) View.VISIBLE else View.GONE
            text = prefs.getLocalizedString("apply", R.string.apply)
            setOnClickListener {
                if ((coupon.rewardDetails?.redeemablePoints ?: 0) > 0) interactor.openRedeemCouponDialog(coupon)
                else interactor.couponApplied(coupon)
            }
        }
    }

    class CouponViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
