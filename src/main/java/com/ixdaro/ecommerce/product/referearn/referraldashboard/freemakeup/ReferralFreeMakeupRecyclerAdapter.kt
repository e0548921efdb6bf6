/*
 * Shows referral coupons in a list with an intro row at position 0, one row per coupon after it,
 * and a single empty-state row when there are no coupons. The list count and view type decide
 * which holder is created. Each inner holder then binds its own layout using the adapter's prefs,
 * headerMessage, forGamification and copy listener. Coupon rows copy their code to the clipboard
 * and then notify OnCouponCopyClickListener. updateItems swaps the whole list and redraws every
 * row.
 */
package com.ixdaro.ecommerce.product.referearn.referraldashboard.freemakeup

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.getDefaultTextColor
import com.ixdaro.ecommerce.databinding.ItemReferralDashboardEmptyBinding
import com.ixdaro.ecommerce.databinding.ItemReferralDashboardFreeMakeupBinding
import com.ixdaro.ecommerce.databinding.ItemReferralDashboardIntroBinding
import com.ixdaro.ecommerce.v2.unusedcoupon.models.UnusedRefCouponDataResponse
import java.util.Locale

/**
 * items may be null, which is counted the same as an empty list: one row, the empty state.
 */
class ReferralFreeMakeupRecyclerAdapter(
    private var items: List<UnusedRefCouponDataResponse>?,
    private val headerMessage: String,
    private val copyClickListener: OnCouponCopyClickListener,
    private val prefs: SharedPreferencesManager,
    private val forGamification: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the three
     * values must stay distinct.
     */
    private var introViewType = 0
    private val freeMakeupViewType = 1
    private val emptyViewType = 2

    /**
     * Replaces the list reference and redraws every row, so the intro and empty rows can switch on
     * the same adapter.
     */
    fun updateItems(items: List<UnusedRefCouponDataResponse>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * The extra row is the intro when there are coupons, or the empty state when there are none.
     * For example, 3 coupons give 4 rows, and null gives 1.
     */
    override fun getItemCount(): Int {
        return if (items != null) {
            items!!.size + 1
        } else {
            1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A count of 1 only happens when the list is null or empty, so that single row becomes the
        // empty view rather than the intro.
        return if (this.itemCount > 1) {
            if (position == 0) {
                introViewType
            } else {
                freeMakeupViewType
            }
        } else {
            emptyViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FreeMakeupViewHolder) {
            if (items != null) {
                // Coupon rows start at position 1, after the intro, so position 1 maps to
                // items[0].
                holder.bind(items!![position - 1])
            }
        } else if(holder is FreeMakeupIntroViewHolder) {
            if (items != null) {
                holder.bind()
            }
        }else if (holder is FreeMakeupEmptyViewHolder){
            holder.bind()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == introViewType) {
            val introBinding = ItemReferralDashboardIntroBinding.inflate(layoutInflater, parent, false)
            FreeMakeupIntroViewHolder(introBinding)
        } else if (viewType == freeMakeupViewType) {
            val couponBinding =
                ItemReferralDashboardFreeMakeupBinding.inflate(layoutInflater, parent, false)
            FreeMakeupViewHolder(couponBinding)
        }
        else if (viewType == emptyViewType) {
            val binding =
                ItemReferralDashboardEmptyBinding.inflate(layoutInflater, parent, false)
            FreeMakeupEmptyViewHolder(binding)
        }
        else {
            super.createViewHolder(parent, viewType)
        }
    }

    /**
     * Fills the header row with the greeting and headerMessage, or hides the row when
     * forGamification is set.
     */
    inner class FreeMakeupIntroViewHolder(private val binding: ItemReferralDashboardIntroBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(){
            if (!forGamification) {
                binding.tvCongratulations.setTextColor(getDefaultTextColor(binding.root.context))
                binding.tvCongratulations.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.root.context.resources.getDimension(R.dimen._23_g3_ssp))
                // Lowercases the localized word and then capitalizes only its first character, so
                // "CONGRATULATIONS" becomes "Congratulations".
                binding.tvCongratulations.text = prefs.getLocalizedString("congratulations", R.string.congratulations).lowercase().replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                binding.tvHeaderMessage.text = headerMessage
            }
            else {
                binding.clIntro.layoutParams =
                    ConstraintLayout.LayoutParams(0, 0) // Set the size to 0 to hide the view
            }
        }

    }

    inner class FreeMakeupEmptyViewHolder(private val binding: ItemReferralDashboardEmptyBinding) :
        RecyclerView.ViewHolder(binding.root) {
           fun bind(){
               // Uses the bundled resource string when no localized value is found for the key.
               val text = SpannableString(prefs.getLocalizedStringWithFallback("remindNowReferralDashboard",binding.root.context.getString(R.string.remind_now_referral_dashboard)))
               // Bolds everything from character 57 to the end. A localized or fallback string of
               // 57 characters or fewer is left without bold.
               if (text.length > 57) {
                   text.setSpan(StyleSpan(Typeface.BOLD), 57, text.length, 0)
               }
               binding.tvRemindNow.text = text
           }
    }

    inner class FreeMakeupViewHolder(private val binding: ItemReferralDashboardFreeMakeupBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Binds one coupon's title, dates, code and discount, and wires the copy action.
         */
        fun bind(item: UnusedRefCouponDataResponse) {

            binding.tvTitle.text = item.title
            // Converts an ISO timestamp with milliseconds and a literal 'Z' into day, short month
            // name and year, then appends it to the localized label.
            binding.tvRegisteredOn.text = prefs.getLocalizedString("registeredOn", R.string.registered_on)+DateUtil.formatDate(
                item.registeredOn, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy"
            )
            // This label comes from a resource format string with the date as its argument, not
            // from a localized prefs value like the lines around it.
            binding.tvPurchasedOn.text = binding.root.context.resources.getString(
                R.string.referral_dashboard_purchased, DateUtil.formatDate(
                    item.purchasedOn, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy"
                )
            )
            binding.tvUseCode.text = prefs.getLocalizedString("useCode", R.string.use_code)
            binding.tvCouponCode.text = item.couponCode
            // If discountAmount is null, the amount in the string is left blank.
            binding.tvDiscount.text = binding.root.context.resources.getString(
                R.string.referral_dashboard_discount, item.discountAmount?.toDouble()
                    ?.let { IxdaRoUtility.formatCurrency(it, appendSpace = true) } ?: ""
            )

            binding.tvCopy.text =  prefs.getLocalizedString("copy", R.string.copy)
            // Puts the coupon code on the system clipboard first and only then tells the listener,
            // so the listener runs after the copy is done.
            binding.tvCopy.setOnClickListener {
                val clipboard: ClipboardManager =
                    binding.root.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("label", item.couponCode)
                clipboard.setPrimaryClip(clip)
                copyClickListener.onCouponCopied()
            }


        }


    }

    /**
     * Implemented by the host screen to react once a coupon code has been copied.
     */
    interface OnCouponCopyClickListener {
        fun onCouponCopied()
    }
}
