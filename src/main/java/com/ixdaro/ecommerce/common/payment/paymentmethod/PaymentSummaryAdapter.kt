/*
 * Renders a checkout price breakdown as a RecyclerView list of PaymentItem rows, choosing one of
 * four row layouts from each item's type. A submitted list passes through the ListAdapter diff.
 * onBindViewHolder then hands each holder a position, and the holder reads its item back from
 * currentList and sets label, amount, colour and extra notes by type. The coupon code and
 * background colour are adapter state read only at bind time, so they take effect on rows bound
 * after they are set. The shipping row also reads the cached cart from the preferences manager and
 * computes the payable amount to decide which notes to show.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.strikeThrough
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.payment.PaymentItem
import com.ixdaro.ecommerce.common.payment.Type
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.cleanHtmlTags
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.common.utility.shouldHideShippingCharges
import com.ixdaro.ecommerce.common.utility.tooltip.TooltipWindow
import com.ixdaro.ecommerce.databinding.ItemEmptyComposeViewBinding
import com.ixdaro.ecommerce.databinding.ItemPaymentSummaryBinding
import com.ixdaro.ecommerce.databinding.ItemPaymentTotalBinding
import com.ixdaro.ecommerce.databinding.ItemYouSavedBinding
import com.ixdaro.ecommerce.product.cart2.calculatePayableAmount
import com.ixdaro.ecommerce.v2.cart.models.getFirstShippingAmount
import java.util.Locale

/**
 * Rows are diffed with DIFF_CALLBACK, and every holder is an inner class so it can read
 * currentList, couponCode, backgroundColor and mPrefs directly.
 */
class PaymentSummaryAdapter constructor(
    private val mPrefs: SharedPreferencesManager,
    private val gson: Gson,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : androidx.recyclerview.widget.ListAdapter<PaymentItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Created on the first tap of a shipping info icon and then reused, so all summary rows share
     * one tooltip window.
     */
    private lateinit var mTooltipWindow: TooltipWindow

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; 0 is the
     * fallback for every type not named there.
     */
    private val totalViewType = 1
    private var summaryViewType = 0
    private val youSavedViewType = 2
    private val phase1GiftCardViewType = 3
    /**
     * Painted onto each row's root on every bind, so a recycled view picks up the current colour.
     */
    private var backgroundColor = Color.WHITE

    /**
     * Substituted into the DISCOUNT_COUPON label; setting it does not notify the adapter, so rows
     * already bound keep the old code until they rebind.
     */
    private var couponCode = ""

    /** The legacy checkout's form: the config and remote config of its own. */
    constructor(mPrefs: SharedPreferencesManager) : this(mPrefs, Gson(), FirebaseRemoteConfig())

    /** The rows to show (the legacy checkout's name for submitList). */
    fun setPaymentItems(paymentItems: List<PaymentItem>) = submitList(paymentItems)

    /** The legacy checkout's name for [setCouponCode]. */
    fun setPromoCode(promoCode: String) = setCouponCode(promoCode)

    /**
     * Store only; call before submitList (or before rows rebind) for the code to appear.
     */
    fun setCouponCode(couponCode: String) {
        this.couponCode = couponCode
    }

    /**
     * Store only, like setCouponCode; the colour reaches a row on its next bind.
     */
    fun setBackgroundColor(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
    }

    /**
     * Worked mapping: TOTAL_AMOUNT gives 1, YOU_SAVED and GLAMM_POINTS_EARNED give 2,
     * PHASE_1_GIFT_CARD_MESSAGE gives 3, and anything else, such as SHIPPING_CHARGES or MRP, gives
     * 0.
     */
    override fun getItemViewType(position: Int): Int {
        if (getPaymentItem(position)?.type == Type.TOTAL_AMOUNT) {
            return totalViewType
        } else if (getPaymentItem(position)?.type == Type.YOU_SAVED ||
            getPaymentItem(position)?.type == Type.GLAMM_POINTS_EARNED) {
            return youSavedViewType
        } else if (getPaymentItem(position)?.type == Type.PHASE_1_GIFT_CARD_MESSAGE) {
            return phase1GiftCardViewType
        }
        return summaryViewType
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the else branch serves
     * view type 1 and any code not listed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            summaryViewType -> {
                val itemBinding = ItemPaymentSummaryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PaymentSummaryViewHolder(itemBinding)
            }
            youSavedViewType -> {
                val itemBinding = ItemYouSavedBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                YouSavedViewHolder(itemBinding)
            }
            phase1GiftCardViewType -> {
                val itemBinding = ItemEmptyComposeViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                Phase1GiftCardMsgViewHolder(itemBinding)
            }
            else -> {
                val itemBinding = ItemPaymentTotalBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PaymentTotalHolder(itemBinding)
            }
        }
    }

    /**
     * The three bind-based holders fetch their item from currentList by position, while the gift
     * card holder is passed the item directly.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PaymentSummaryViewHolder) {
            holder.bind(holder.bindingAdapterPosition)
        } else if (holder is YouSavedViewHolder) {
            holder.bind(holder.bindingAdapterPosition)
        }
        else if (holder is PaymentTotalHolder) {
            holder.bind(holder.bindingAdapterPosition)
        } else if (holder is Phase1GiftCardMsgViewHolder) {
            holder.bindTo(currentList[holder.bindingAdapterPosition])
        }
    }

    /**
     * Indexes currentList directly, so a position outside 0 until size throws rather than
     * returning null.
     */
    fun getPaymentItem(pos: Int): PaymentItem? {
        return currentList[pos]
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<PaymentItem> = object :
            DiffUtil.ItemCallback<PaymentItem>() {
            // Rows match only when the whole items are equal, so an item with any changed field is
            // treated by DiffUtil as a removal plus an insertion, not an in-place change.
            override fun areItemsTheSame(oldItem: PaymentItem, newItem: PaymentItem): Boolean {
                return oldItem == newItem
            }

            // Compares the type references by identity; it is consulted only for pairs already
            // found equal above.
            override fun areContentsTheSame(oldItem: PaymentItem, newItem: PaymentItem): Boolean {
                return oldItem.type === newItem.type
            }
        }
    }

    /**
     * Holder for view type 0, the default row: label in tvAppliedCoupon, value in tvAmount, plus
     * for shipping rows an info icon, a struck-through original charge and a note line in
     * tvAppliedMrp.
     */
    inner class PaymentSummaryViewHolder(private val binding: ItemPaymentSummaryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val item = currentList[position]
            binding.root.setBackgroundColor(
                if (backgroundColor != Color.WHITE) {
                    backgroundColor
                } else Color.WHITE
            )


            if (item.type == Type.TOTAL_AMOUNT) {
                binding.dividerTotalAmount.visibility = View.VISIBLE
            }
            // Hide the line above a trailing gift card message
            if (position == currentList.size - 2) {
                // Example: with five rows whose last is the gift card message, the row at index 3
                // hides its line. Every other row sets it visible again, which a recycled view
                // needs after an earlier hide.
                if (currentList.last().type == Type.PHASE_1_GIFT_CARD_MESSAGE) {
                    binding.lineTotalAmount.visibility = View.GONE
                } else {
                    binding.lineTotalAmount.visibility = View.VISIBLE
                }

            } else {
                binding.lineTotalAmount.visibility = View.VISIBLE
            }

            // Label selection: the coupon row embeds couponCode, the next-order row embeds its
            // amount, the buy-more row uses cart text, and the rest use the type's own key.
            if (item.type == Type.DISCOUNT_COUPON) {
                binding.tvAppliedCoupon.text =
                    mPrefs.getFormattedString(
                        key = "promoCodeAppliedWithCode",
                        defaultValue = R.string.promo_code_applied_with_placeholder,
                        Pair("coupon", couponCode)
                    )
            } else if (item.type == Type.SUBSCRIPTION_NEXT_ORDER_DISCOUNT) {
                // labelArgs gives the lookup key and, through toInt(), the fallback resource, in
                // the same key-then-default order as the named call above.
                binding.tvAppliedCoupon.text =
                    mPrefs.getFormattedString(
                        item.type.labelArgs.first,
                        item.type.labelArgs.second.toInt(),
                        Pair("amount", IxdaRoUtility.formatAmount(item.amount))
                    )
            } else if (item.type == Type.BUY_MORE_GET_MORE_DISCOUNT) {
                // The description comes from the cached cart and depends on whether shipping
                // applies; without a cart or its data, buyMoreGetMoreDescription is null.
                val shoppingCartMaster = mPrefs.shoppingCartMaster
                val cartDataResponse = shoppingCartMaster?.getData()
                val buyMoreGetMoreDescription =
                    cartDataResponse?.getBuyMoreGetMoreDescription(item.isShippingApplicable)
                binding.tvAppliedCoupon.text =
                    IxdaRoUtility.formatMoney(buyMoreGetMoreDescription.cleanHtmlTags())
            } else {
                binding.tvAppliedCoupon.text = mPrefs.getLocalizedString(
                    item.type.labelArgs.first,
                    item.type.labelArgs.second.toInt()
                )

            }

            // Amount formatting: the next-order discount gets a leading "+ " in black, and each
            // discount type gets "- " in green.
            if (item.type == Type.SUBSCRIPTION_NEXT_ORDER_DISCOUNT) {
                binding.tvAmount.apply {
                    text = "+ ${IxdaRoUtility.formatAmount(item.amount)}"
                    setTextColor(ContextCompat.getColor(context, R.color.black_two))
                }
            } else if (item.type == Type.DISCOUNT_COUPON || item.type == Type.DISCOUNT || item.type == Type.ADDITIONAL_DISCOUNT || item.type == Type.SUBSCRIPTION_DISCOUNT) {
                binding.tvAmount.apply {
                    text =
                        "- ${IxdaRoUtility.formatAmount(item.amount)}"
                    setTextColor(ContextCompat.getColor(context, R.color.glammpoints_green))
                }
            } else if (item.type == Type.GLAMM_POINTS) {
                // A positive points amount shows as "-" plus the formatted money with no space.
                // Zero or negative shows as a whole number, for example 0.0 as "0" and -12.6 as
                // "-13". Locale.ENGLISH keeps the digits ASCII on every device locale.
                if (item.amount > 0) {
                    binding.tvAmount.apply {
                        text =
                            "-${IxdaRoUtility.formatAmount(item.amount)}"
                        setTextColor(ContextCompat.getColor(context, R.color.glammpoints_green))
                    }
                    // This runs after the gift card rule above, so a positive points row shows its
                    // line even when it sits just before a trailing gift card message.
                    binding.lineTotalAmount.isVisible = true
                } else
                    binding.tvAmount.text = String.format(Locale.ENGLISH, "%.0f", item.amount)

            } else if (item.type == Type.GLAMM_POINTS_EARNED) {
                binding.tvAmount.text = String.format(Locale.ENGLISH, "%.0f", item.amount)
            } else if (item.type == Type.YOU_SAVED) {
                binding.tvAmount.text = IxdaRoUtility.formatAmount(item.amount)
            } else if (item.type == Type.SHIPPING_CHARGES) {
                // The info icon and its tooltip listener are set on each bind. When shipping
                // charges are to be hidden, the icon is only made GONE and any listener from an
                // earlier bind is left on it.
                binding.ivInfo.apply{
                    if (!shouldHideShippingCharges(mPrefs)) {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            showTooltip(this)
                        }

                    }
                    else {
                        visibility = View.GONE
                    }
                }

                // Three cases: shipping not applicable shows the "calculated on next step" text,
                // an applicable positive charge shows the amount, and an applicable zero or
                // negative charge shows FREE with threshold notes.
                binding.tvAmount.apply {
                    if (item.isShippingApplicable) {
                        if (item.amount > 0) {
                            text = IxdaRoUtility.formatAmount(item.amount)
                            setTextColor(ContextCompat.getColor(context, R.color.apply_promo_disabled))
                            // Elvis binds tighter than ">", so this reads first == true and
                            // (second or 0.0) > 0. Example: cashbackDetails (true, 50.0) shows the
                            // note, while null or (true, 0.0) hides it.
                            binding.tvAppliedMrp.isVisible = item.cashbackDetails?.first == true && item.cashbackDetails?.second ?:0.0 > 0
                            if(binding.tvAppliedMrp.isVisible){
                                // The payable amount leaves out shipping, so it can be compared
                                // against the free-shipping threshold.
                                val payableAmount = calculatePayableAmount(
                                    mPrefs,
                                    includeShippingCharges = false,
                                    forShippingThreshold = true
                                )
                                // A null threshold becomes 0, so any positive payable amount
                                // passes. Example: threshold 499 and payable 600 show the cashback
                                // message, while payable 400 hides it.
                                val threshold = item.threshold ?: 0
                                if(payableAmount > threshold){
                                    binding.tvAppliedMrp.text = mPrefs.getFormattedString(
                                        key = "cashbackMsgPlaceholder",
                                        defaultValue = R.string.shipping_charges_cashback_msg,
                                        Pair(
                                            "amount",
                                            IxdaRoUtility.formatAmount(item.cashbackDetails?.second ?: 0.0)
                                        ),
                                        Pair(
                                            "glammCurrency",
                                            mPrefs.getLocalizedString("ixdaroPoints", R.string.glamm_points)
                                        )
                                    )
                                    binding.tvAppliedMrp.setTextColor(
                                        ContextCompat.getColor(
                                            binding.tvAppliedMrp.context,
                                            R.color.glammpoints_green
                                        )
                                    )
                                    binding.tvAppliedMrp.isVisible = true
                                } else {
                                    binding.tvAppliedMrp.isVisible = false
                                }
                            }

                            // No struck-through original charge is shown when a charge is actually
                            // billed.
                            binding.txtShippingCharge.isVisible = false
                            // Applied after the colour set above in the same branch, so a positive
                            // charge ends up black_two.
                            binding.tvAmount.setTextColor(
                                ContextCompat.getColor(
                                    binding.tvAmount.context,
                                    R.color.black_two
                                )
                            )
                        } else {
                            // FREE comes from App.sharedPrefs rather than mPrefs; if that is null
                            // the text is null, which a TextView shows as empty.
                            text =
                                App.sharedPrefs
                                    ?.getLocalizedString("free", R.string.free)
                                    ?.uppercase()
                            setTextColor(
                                ContextCompat.getColor(context, R.color.glammpoints_green)
                            )
                            // Threshold notes are handled only when the item has a threshold; when
                            // it is null, the check after this block hides both extra views.
                            item.threshold?.let { threshold ->
                                val shippingAmount =
                                    mPrefs.shoppingCartMaster.getFirstShippingAmount()
                                // A first shipping amount of exactly 0.0 hides the struck-through
                                // price. Otherwise the waived charge is shown struck through next
                                // to FREE.
                                if (shippingAmount == 0.0) {
                                    binding.txtShippingCharge.isVisible = false
                                } else {
                                    binding.txtShippingCharge.strikeThrough().text =
                                        IxdaRoUtility.formatPrice(shippingAmount)
                                    binding.txtShippingCharge.isVisible = true
                                }

                                // The note appears only when the payable amount without shipping
                                // exceeds a positive threshold. Example: threshold 500 with
                                // payable 650 shows the message, while payable 450 or threshold 0
                                // hides it.
                                if (calculatePayableAmount(
                                        mPrefs,
                                        includeShippingCharges = false,
                                        forShippingThreshold = true
                                    ) > threshold && threshold > 0
                                ) {
                                    binding.tvAppliedMrp.text =
                                        App.sharedPrefs?.let {
                                            it.getFormattedString(
                                                key = "shippingChargesSummaryMessage",
                                                defaultValue = R.string.shipping_charges_summary_message,
                                                Pair(
                                                    "amount", IxdaRoUtility.formatPrice(
                                                        if (threshold > 0) {
                                                            // Example: threshold 500 puts 499 into the message.
                                                            threshold - 1
                                                        } else {
                                                            threshold
                                                        }
                                                    )
                                                )
                                            )
                                        }
                                    binding.tvAppliedMrp.isVisible = true
                                } else {
                                    binding.tvAppliedMrp.isVisible = false
                                }
                            }
                        }
                    } else {
                        // Shipping not applicable: no amount is shown, only the localised notice
                        // in green.
                        text =
                            mPrefs.getLocalizedString("calculatedOnNextStep", R.string.calculated_on_next_step)
                        setTextColor(
                            ContextCompat.getColor(context, R.color.glammpoints_green)
                        )
                    }
                    // The struck-through charge and the note under it are hidden where the
                    // branches above set neither: shipping does not apply, or it is free with no
                    // threshold.
                    if (!item.isShippingApplicable || item.amount <= 0 && item.threshold == null) {
                        // "&&" binds before "||", so this reads not applicable, or (amount at most
                        // 0 and threshold null). Example: applicable, amount 0 and threshold null
                        // hides both views.
                        binding.txtShippingCharge.isVisible = false
                        binding.tvAppliedMrp.isVisible = false
                    }
                }
            } else if (item.type == Type.SHIPPING_CHARGES_DISCOUNT) {
                binding.tvAmount.apply {
                    text = "- ${
                        IxdaRoUtility.formatAmount(item.amount)
                    }"
                    setTextColor(ContextCompat.getColor(context, R.color.glammpoints_green))
                }
                binding.tvAppliedMrp.apply {
                    // The note shows only when the cached cart's shippingChargesAfterDiscount
                    // equals 0. A missing cart or data gives null, which is not equal to 0, so the
                    // note is hidden.
                    isVisible =
                        mPrefs.shoppingCartMaster?.getData()?.cart?.shippingChargesAfterDiscount == 0
                    // Text is set only when visible, so a hidden recycled view keeps its old text.
                    if (isVisible) text =
                        mPrefs.getLocalizedString("availedFreeShipping", R.string.availed_free_shipping)
                }
            } else if (item.type == Type.MRP) {
                // The colour is set explicitly so a view recycled from a green discount row turns
                // back to black.
                binding.tvAmount.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.black_two))
                    text = IxdaRoUtility.formatAmount(item.amount)
                }
            } else if (item.type == Type.CROSS_BORDER_CHARGES) {
                binding.tvAmount.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.black_two))
                    text = IxdaRoUtility.formatAmount(item.amount)
                }
            } else if (item.type == Type.GLAMM_CLUB_MEMBERSHIP) {
                // Exactly 0.0 shows FREE in green; any other amount shows "+ " and the amount in
                // black.
                binding.tvAmount.apply {
                    if (item.amount == 0.0) {
                        text =
                            App.sharedPrefs
                                ?.getLocalizedString("free", R.string.free)
                                ?.uppercase()
                        setTextColor(
                            ContextCompat.getColor(context, R.color.glammpoints_green)
                        )
                    } else {
                        text = "+ ${IxdaRoUtility.formatAmount(item.amount)}"
                        setTextColor(ContextCompat.getColor(context, R.color.black_two))
                    }
                }
            } else if (item.type == Type.BUY_MORE_GET_MORE_DISCOUNT) {
                binding.tvAmount.apply {
                    text =
                        "- ${IxdaRoUtility.formatAmount(item.amount)}"
                    setTextColor(ContextCompat.getColor(context, R.color.glammpoints_green))
                }
            } else {
                // The remaining types get plain formatted money with no sign, and the text colour
                // is left as it was.
                binding.tvAmount.text = IxdaRoUtility.formatAmount(item.amount)
            }
        }

        /**
         * The window is created lazily with the icon's context and anchored to the tapped view.
         * Its text comes from key "crossBorderTooltipMsg", with the shipping tooltip string as the
         * fallback.
         */
        private fun showTooltip(view: View) {
            if (!::mTooltipWindow.isInitialized) {
                mTooltipWindow = TooltipWindow(binding.ivInfo.context)
            }

            mTooltipWindow.showToolTip(
                view,
                text = mPrefs.getLocalizedString(
                    "crossBorderTooltipMsg",
                    R.string.shipping_charges_tooltip_msg
                )
            )
        }
    }

    /**
     * Holder for view type 1 (TOTAL_AMOUNT rows and any unlisted code). It repeats the summary
     * label and amount rules in tvTotalAmount, but without the shipping icon, threshold or
     * cashback notes.
     */
    inner class PaymentTotalHolder(private val binding: ItemPaymentTotalBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val item = currentList[position]
            binding.root.setBackgroundColor(
                if (backgroundColor != Color.WHITE) {
                    backgroundColor
                } else Color.WHITE
            )

            // The tax note and line are set only for the total row; other types bound here leave
            // them as the layout or a previous bind left them.
            if (item.type == Type.TOTAL_AMOUNT) {
                binding.tvNote.text =
                    App.sharedPrefs?.getLocalizedString("noteInclusiveTaxes", R.string.note_inclusive_of_all_taxes)
                binding.lineTotalAmount.visibility = View.VISIBLE
            }

            if (item.type == Type.DISCOUNT_COUPON) {
                binding.tvAppliedCoupon.text =
                    mPrefs.getFormattedString(
                        key = "promoCodeAppliedWithCode",
                        defaultValue = R.string.promo_code_applied_with_placeholder,
                        Pair("coupon", couponCode)
                    )
            } else if (item.type == Type.SUBSCRIPTION_NEXT_ORDER_DISCOUNT) {
                binding.tvAppliedCoupon.text =
                    mPrefs.getFormattedString(
                        item.type.labelArgs.first,
                        item.type.labelArgs.second.toInt(),
                        Pair("amount", IxdaRoUtility.formatAmount(item.amount))
                    )
            } else {
                binding.tvAppliedCoupon.text =
                    mPrefs.getLocalizedString(
                        item.type.labelArgs.first,
                        item.type.labelArgs.second.toInt()
                    )
            }

            // Same sign and colour rules as the summary row: "+ " for the next-order discount, "-
            // " in green for discounts.
            if (item.type == Type.SUBSCRIPTION_NEXT_ORDER_DISCOUNT) {
                binding.tvTotalAmount.apply {
                    text = "+ ${IxdaRoUtility.formatAmount(item.amount)}"
                    setTextColor(ContextCompat.getColor(context, R.color.black_two))
                }
            } else if (item.type == Type.DISCOUNT_COUPON || item.type == Type.DISCOUNT || item.type == Type.ADDITIONAL_DISCOUNT || item.type == Type.SUBSCRIPTION_DISCOUNT) {
                binding.tvTotalAmount.apply {
                    text = "- ${IxdaRoUtility.formatAmount(item.amount)}"
                    setTextColor(ContextCompat.getColor(context, R.color.glammpoints_green))
                }
            } else if (item.type == Type.GLAMM_POINTS) {
                // Positive points show as "-amount" in green; otherwise as a whole number, for
                // example 7.5 as "8".
                if (item.amount > 0) {
                    binding.tvTotalAmount.apply {
                        text = "-${IxdaRoUtility.formatAmount(item.amount)}"
                        setTextColor(ContextCompat.getColor(context, R.color.glammpoints_green))
                    }
                } else
                    binding.tvTotalAmount.text = String.format(Locale.ENGLISH, "%.0f", item.amount)
            } else if (item.type == Type.GLAMM_POINTS_EARNED) {
                binding.tvTotalAmount.text = String.format(Locale.ENGLISH, "%.0f", item.amount)
            } else if (item.type == Type.YOU_SAVED) {
                binding.tvTotalAmount.text = IxdaRoUtility.formatAmount(item.amount)
            } else if (item.type == Type.SHIPPING_CHARGES) {
                // Positive charge: the second colour call wins, leaving the amount black_two. Zero
                // or negative shows FREE in green.
                if (item.amount > 0) {
                    binding.tvTotalAmount.text =
                        IxdaRoUtility.formatAmount(item.amount)

                    binding.tvTotalAmount.setTextColor(
                        ContextCompat.getColor(
                            binding.tvTotalAmount.context,
                            R.color.apply_promo_disabled
                        )
                    )

                    binding.tvTotalAmount.setTextColor(
                        ContextCompat.getColor(
                            binding.tvTotalAmount.context,
                            R.color.black_two
                        )
                    )
                } else {
                    binding.tvTotalAmount.text =
                        App.sharedPrefs?.getLocalizedString("free", R.string.free)
                            ?.uppercase()
                    binding.tvTotalAmount.setTextColor(
                        ContextCompat.getColor(
                            binding.tvTotalAmount.context,
                            R.color.glammpoints_green
                        )
                    )
                }
            } else if (item.type == Type.SHIPPING_CHARGES_DISCOUNT) {
                binding.tvTotalAmount.text = "- ${
                    IxdaRoUtility.formatAmount(item.amount)
                }"
                binding.tvTotalAmount.setTextColor(
                    ContextCompat.getColor(
                        binding.tvTotalAmount.context,
                        R.color.glammpoints_green
                    )
                )
            } else if (item.type == Type.MRP) {
                binding.tvTotalAmount.apply{
                    setTextColor(ContextCompat.getColor(context, R.color.black_two))
                    text = IxdaRoUtility.formatAmount(item.amount)
                }
            } else {
                binding.tvTotalAmount.text = IxdaRoUtility.formatAmount(item.amount)
            }
        }
    }

    /**
     * Hosts a Compose view; each bind replaces its content with a GiftCardMessage for the item's
     * message.
     */
    inner class Phase1GiftCardMsgViewHolder(private val binding: ItemEmptyComposeViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindTo(paymentItem: PaymentItem) {
            binding.ecvSection.setContent {
                GiftCardMessage(
                    message = paymentItem.message,
                )
            }
        }
    }


    /**
     * Holder for view type 2, used by YOU_SAVED and GLAMM_POINTS_EARNED rows. It carries the same
     * label and amount rules as the summary row, but without shipping notes or line handling.
     */
    inner class YouSavedViewHolder(private val binding: ItemYouSavedBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val item = currentList[position]

            // Reapplied on every bind, as in the other holders, so recycling carries no stale
            // colour.
            binding.root.setBackgroundColor(
                if (backgroundColor != Color.WHITE) {
                    backgroundColor
                } else Color.WHITE
            )


            if (item.type == Type.DISCOUNT_COUPON) {
                binding.tvAppliedCoupon.text =
                    mPrefs.getFormattedString(
                        key = "promoCodeAppliedWithCode",
                        defaultValue = R.string.promo_code_applied_with_placeholder,
                        Pair("coupon", couponCode)
                    )
            } else if (item.type == Type.SUBSCRIPTION_NEXT_ORDER_DISCOUNT) {
                binding.tvAppliedCoupon.text =
                    mPrefs.getFormattedString(
                        item.type.labelArgs.first,
                        item.type.labelArgs.second.toInt(),
                        Pair("amount", IxdaRoUtility.formatAmount(item.amount))
                    )
            } else {
                binding.tvAppliedCoupon.text = mPrefs.getLocalizedString(
                    item.type.labelArgs.first,
                    item.type.labelArgs.second.toInt()
                )

            }

            if (item.type == Type.SUBSCRIPTION_NEXT_ORDER_DISCOUNT) {
                binding.tvAmount.apply {
                    text = "+ ${IxdaRoUtility.formatAmount(item.amount)}"
                    setTextColor(ContextCompat.getColor(context, R.color.black_two))
                }
            } else if (item.type == Type.DISCOUNT_COUPON || item.type == Type.DISCOUNT || item.type == Type.ADDITIONAL_DISCOUNT || item.type == Type.SUBSCRIPTION_DISCOUNT) {
                binding.tvAmount.apply {
                    text = "- ${IxdaRoUtility.formatAmount(item.amount)}"
                    setTextColor(ContextCompat.getColor(context, R.color.glammpoints_green))
                }
            } else if (item.type == Type.GLAMM_POINTS) {
                if (item.amount > 0) {
                    binding.tvAmount.apply {
                        text = "-${IxdaRoUtility.formatAmount(item.amount)}"
                        setTextColor(ContextCompat.getColor(context, R.color.glammpoints_green))
                    }
                } else
                    binding.tvAmount.text = String.format(Locale.ENGLISH, "%.0f", item.amount)

            } else if (item.type == Type.GLAMM_POINTS_EARNED) {
                // Earned points show as a whole number, for example 120.4 as "120".
                binding.tvAmount.text = String.format(Locale.ENGLISH, "%.0f", item.amount)
            } else if (item.type == Type.YOU_SAVED) {
                // The saved total is formatted as money with no sign.
                binding.tvAmount.text = IxdaRoUtility.formatAmount(item.amount)
            } else if (item.type == Type.SHIPPING_CHARGES) {
                binding.tvAmount.apply {
                   // Positive charge: the later colour call leaves it black_two. Zero or negative
                   // shows FREE in green, or empty if App.sharedPrefs is null.
                   if (item.amount > 0) {
                        text = IxdaRoUtility.formatAmount(item.amount)
                        setTextColor(ContextCompat.getColor(context, R.color.apply_promo_disabled))

                        binding.tvAmount.setTextColor(
                            ContextCompat.getColor(
                                binding.tvAmount.context,
                                R.color.black_two
                            )
                        )
                    } else {
                        text =
                            App.sharedPrefs?.getLocalizedString("free", R.string.free)
                                ?.uppercase()
                        setTextColor(
                            ContextCompat.getColor(context, R.color.glammpoints_green)
                        )
                    }
                }
            } else if (item.type == Type.SHIPPING_CHARGES_DISCOUNT) {
                binding.tvAmount.apply {
                    text = "- ${IxdaRoUtility.formatAmount(item.amount)}"
                    setTextColor(ContextCompat.getColor(context, R.color.glammpoints_green))
                }
            } else if (item.type == Type.MRP) {
                binding.tvAmount.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.black_two))
                    text = IxdaRoUtility.formatAmount(item.amount)
                }
            } else {
                // Any other type falls back to plain formatted money, with the colour unchanged.
                binding.tvAmount.text = IxdaRoUtility.formatAmount(item.amount)
            }
        }
    }
}
