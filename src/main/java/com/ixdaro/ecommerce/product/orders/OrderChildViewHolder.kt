/*
 * Supplies the shared binding logic for order-list row view holders: subclasses implement
 * bindOrderItem and call the protected helpers declared here. setPrefsAndListener has to run
 * before any helper that reads the lateinit mPrefs, because mPrefs supplies localized strings,
 * feature flags and color values. bindActionButtons rebuilds a row of equally weighted buttons
 * chosen by the order's status id, and each click goes through a private handler to the
 * V2OrderAdapterInterface listener, most of them also logging a MyOrdersAnalytics event.
 * bindStatusText shows exactly one of three status areas per status, and bindPendingStatusView
 * fills the pending area with tinted colors and payment text.
 */
package com.ixdaro.ecommerce.product.orders

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.getThemeColor
import com.ixdaro.ecommerce.databinding.ItemOrderSplitChildBinding
import com.ixdaro.ecommerce.databinding.ItemPendingStatusBinding
import com.ixdaro.ecommerce.databinding.ItemProductLiveBinding
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingProductResponse
import com.ixdaro.ecommerce.common.analytics.adobe.MyOrdersAnalytics
import kotlin.math.roundToInt

/**
 * Base holder for the two order row layouts handled here, ItemProductLiveBinding and
 * ItemOrderSplitChildBinding. Because RecyclerView reuses holders, each bind helper resets the
 * views it touches (visibility, text color, compound drawables, child buttons), so no state is
 * carried over from the previous order. The holder keeps only three pieces of state: the
 * preferences manager, the listener, and the cached default status text colors.
 */
abstract class OrderChildViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Taken from the canonical name of OrderListViewHolder's class. That name can be null for
     * local or anonymous classes, so the type is nullable.
     */
    private val logTag: String? = OrderListViewHolder::class.java.canonicalName
    /**
     * Must be assigned through setPrefsAndListener before bindActionButtons, bindStatusText,
     * bindPendingStatusView or getStatusLabel runs. If it has not been assigned, reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPrefs: SharedPreferencesManager
    /**
     * Nullable on purpose. Every handler calls it with ?., so when no listener is set a click does
     * nothing beyond logging any analytics event.
     */
    private var listener: V2OrderAdapterInterface? = null
    /**
     * Holds the status TextView's original colors, captured on the first bindStatusText call.
     * Later binds restore these colors first, so a black or theme color set for an earlier
     * PRE_ORDER or PENDING_APPROVAL order does not carry over to a recycled row.
     */
    private var defaultStatusTextColors: ColorStateList? = null

    /**
     * Lets subclasses read the tag without changing it; the value can be null, as noted on the
     * field.
     */
    protected fun getLogTag(): String? = logTag

    /**
     * Builds one action button with the given label, text color and background drawable resource.
     * Every button gets weighted LinearLayout params, so buttons in the same row split the width
     * equally.
     */
    private fun createActionButton(context: Context, title: String, color: Int, drawable: Int): Button {
        return Button(context).apply {
            text = title
            setTypeface(ResourcesCompat.getFont(context, R.font.g3_semibold), Typeface.NORMAL)
            background = ContextCompat.getDrawable(context, drawable)
            isAllCaps = false
            gravity = Gravity.CENTER
            includeFontPadding = false
            setTextColor(color)
            // getDimension already returns pixels for the density and scale of this device. The
            // size is therefore set in COMPLEX_UNIT_PX, which stops the sp dimension from being
            // scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen._10_g3_ssp))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f
            )
            // Both minimum heights are cleared so the platform's default Button minimum does not
            // apply. The 10 dp of vertical padding plus the text then set the button height.
            minHeight = 0
            minimumHeight = 0
            // The padding is 2 dp on the start and end sides and 10 dp on the top and bottom.
            // Utility.dpToPx converts each value and roundToInt turns it into whole pixels.
            setPadding(
                Utility.dpToPx(context, 2f).roundToInt(),
                Utility.dpToPx(context, 10f).roundToInt(),
                Utility.dpToPx(context, 2f).roundToInt(),
                Utility.dpToPx(context, 10f).roundToInt()
            )
        }
    }

    /**
     * Rebuilds the action row for one order. A "need help" button always goes first; the status id
     * then chooses the buttons after it. Each button shares the row through weight 1. For example,
     * PENDING gives three buttons of about a third each, and a COMPLETED order with hasExchange
     * gives four buttons of a quarter each. trackingStatusId is only captured for the track-order
     * handler.
     */
    protected fun bindActionButtons(
        llActionBtn: LinearLayout,
        order: OrderListingDataResponse,
        trackingStatusId: Int,
        position: Int
    ) {
        // The row is emptied first because the holder is reused. Without this step, buttons from
        // earlier binds would pile up in the row.
        llActionBtn.removeAllViews()
        val context = llActionBtn.context
        // The status id can be null. A null id matches none of the listed codes and so falls into
        // the else branch below.
        val statusId = order.getStatusId()

        // All six buttons are created on every bind, but only the ones the status branch chooses
        // are added to the row. Outlined buttons use the theme color on a bordered background,
        // while the reorder and retry-payment buttons use white text on a filled rounded
        // background.
        val btnNeedHelp = createActionButton(context, mPrefs.getLocalizedString("needHelp", R.string.need_help), context.getThemeColor(), R.drawable.btn_border_4dp)
        val btnReorder = createActionButton(context, mPrefs.getLocalizedString("reOrder", R.string.re_order), ContextCompat.getColor(context, R.color.white), R.drawable.btn_4dp_rounded)
        val btnTrackOrder = createActionButton(context, mPrefs.getLocalizedString("trackOrderNormal", R.string._track_order), context.getThemeColor(), R.drawable.btn_border_4dp)
        val btnExchange = createActionButton(context, mPrefs.getLocalizedString("exchangeProduct", R.string.exchange_product), context.getThemeColor(), R.drawable.btn_border_4dp)
        val btnViewDetails = createActionButton(context, mPrefs.getLocalizedString("viewDetails", R.string.view_details), context.getThemeColor(), R.drawable.btn_border_4dp)
        val btnRetryPayment = createActionButton(context, mPrefs.getLocalizedString("retryPayment", R.string.retry_payment), ContextCompat.getColor(context, R.color.white), R.drawable.btn_4dp_rounded)

        // Each listener captures this bind's order and forwards the click to a private handler,
        // passing this holder as the holder argument. When the row is rebound, new listeners
        // replace the old ones, so a click always acts on the order that was most recently bound.
        val onDetailsClickListener = View.OnClickListener {
            onDetailsClick(this@OrderChildViewHolder, order, it)
        }
        val onTrackOrderClickListener = View.OnClickListener {
            onTrackOrderClick(this@OrderChildViewHolder, order, trackingStatusId, it)
        }
        val onRetryPaymentClickListener = View.OnClickListener {
            onRetryPaymentClick(this@OrderChildViewHolder, order, it)
        }
        val onExchangeClickListener = View.OnClickListener {
            onExchangeClick(this@OrderChildViewHolder, order, it)
        }
        val onReorderClickListener = View.OnClickListener {
            onReorderClick(this@OrderChildViewHolder, order, it)
        }
        val onNeedHelpClickListener = View.OnClickListener {
            onNeedHelpClick(this@OrderChildViewHolder, order, it)
        }

        // Gives a button 3sdp of margin on both the start and end sides. The as? cast always
        // succeeds for buttons from createActionButton, because they carry
        // LinearLayout.LayoutParams.
        fun setButtonMargins(btn: Button?) {
            if (btn == null) return
            (btn.layoutParams as? LinearLayout.LayoutParams)?.apply {
                marginEnd = btn.context.resources.getDimension(R.dimen._3sdp).toInt()
                marginStart = btn.context.resources.getDimension(R.dimen._3sdp).toInt()
            }
        }

        // The help button is added even when the feature flag is off. In that case it is only made
        // INVISIBLE, so it still takes up its weighted slot, and the buttons after it keep the
        // same widths and positions whether or not the flag is on.
        setButtonMargins(btnNeedHelp)
        llActionBtn.addView(btnNeedHelp)

        // Whether the help slot is clickable depends only on the SHOW_VERLOOP_ON_MY_ORDERS flag
        // read from mPrefs.
        if (mPrefs.isFeatureEnabled(Features.SHOW_VERLOOP_ON_MY_ORDERS)) {
            btnNeedHelp.setOnClickListener(onDetailsClickListener)
            btnNeedHelp.visibility = View.VISIBLE
        } else {
            btnNeedHelp.setOnClickListener(null)
            // The listener is cleared as well, so a reused button has no leftover click action
            // while it is hidden.
            btnNeedHelp.visibility = View.INVISIBLE
        }

        // Example traces: PENDING adds view-details and retry-payment; PENDING_APPROVAL and
        // PRE_ORDER add only view-details. The closed or return statuses add optional exchange,
        // then view-details, then reorder, or track-order for RETURN_TO_ORIGIN. Any other status,
        // including a null id, adds view-details and track-order.
        when (statusId) {
            Constants.ORDER_STATUS.PENDING.code -> {
                setButtonMargins(btnViewDetails)
                btnViewDetails.setOnClickListener(onRetryPaymentClickListener)
                llActionBtn.addView(btnViewDetails)
                setButtonMargins(btnRetryPayment)
                btnRetryPayment.setOnClickListener(onNeedHelpClickListener)
                llActionBtn.addView(btnRetryPayment)
            }
            // These two statuses share one branch, which adds a single extra button after the help
            // slot.
            Constants.ORDER_STATUS.PENDING_APPROVAL.code, Constants.ORDER_STATUS.PRE_ORDER.code -> {
                setButtonMargins(btnViewDetails)
                btnViewDetails.setOnClickListener(onRetryPaymentClickListener)
                llActionBtn.addView(btnViewDetails)
            }
            // This branch covers finished, failed and return-related statuses. Reorder is offered
            // for every status here except RETURN_TO_ORIGIN, which gets track-order in its place.
            Constants.ORDER_STATUS.COMPLETED.code,
            Constants.ORDER_STATUS.CANCELLED.code,
            Constants.ORDER_STATUS.FAILED.code,
            Constants.ORDER_STATUS.EXPIRED.code,
            Constants.ORDER_STATUS.RETURN_INITIATED.code,
            Constants.ORDER_STATUS.RETURN_COMPLETED.code,
            Constants.ORDER_STATUS.REPLACED.code,
            Constants.ORDER_STATUS.RETURN_TO_ORIGIN.code -> {
                // An exchange button is added only when both conditions hold: the order has
                // hasExchange set, and its status is COMPLETED. An order with hasExchange set but
                // a status of REPLACED, for example, gets no exchange button.
                var canAddExchange = false
                if (order.hasExchange) {
                    if (statusId == Constants.ORDER_STATUS.COMPLETED.code) {
                        canAddExchange = true
                    }
                }
                if (canAddExchange) {
                    setButtonMargins(btnExchange)
                    btnExchange.setOnClickListener(onExchangeClickListener)
                    llActionBtn.addView(btnExchange)
                }
                setButtonMargins(btnViewDetails)
                btnViewDetails.setOnClickListener(onRetryPaymentClickListener)
                llActionBtn.addView(btnViewDetails)
                // Within this branch, RETURN_TO_ORIGIN is the only status that gets track-order in
                // the last slot.
                if (statusId != Constants.ORDER_STATUS.RETURN_TO_ORIGIN.code) {
                    setButtonMargins(btnReorder)
                    btnReorder.setOnClickListener(onReorderClickListener)
                    llActionBtn.addView(btnReorder)
                } else {
                    setButtonMargins(btnTrackOrder)
                    btnTrackOrder.setOnClickListener(onTrackOrderClickListener)
                    llActionBtn.addView(btnTrackOrder)
                }
            }
            else -> {
                // Statuses not listed above, and a null status id, get view-details followed by
                // track-order.
                setButtonMargins(btnViewDetails)
                btnViewDetails.setOnClickListener(onRetryPaymentClickListener)
                llActionBtn.addView(btnViewDetails)
                setButtonMargins(btnTrackOrder)
                btnTrackOrder.setOnClickListener(onTrackOrderClickListener)
                llActionBtn.addView(btnTrackOrder)
            }
        }
    }

    /**
     * Shows exactly one of three status areas for the order, and sets the visibility of all three
     * in every branch so a recycled row is fully reset. The default area (sliderView or
     * llOrderStatus) is shown for unlisted statuses; the dated tvOrderStatus line is used for most
     * listed ones; the pending view is used for PENDING, FAILED and EXPIRED. Bindings of any other
     * type are left untouched.
     */
    protected fun bindStatusText(order: OrderListingDataResponse, binding: ViewDataBinding) {
        val statusId = order.getStatusId()
        val context = binding.root.context
        // Both binding types go through the same status cases. They differ only in which view the
        // default branch shows: sliderView for ItemProductLiveBinding, llOrderStatus for
        // ItemOrderSplitChildBinding.
        when (binding) {
            is ItemProductLiveBinding -> {
                // The default colors are read from the view only while the cache is empty; the
                // also block stores them. The text color is then reset before any branch sets its
                // own color.
                val defaultColors = defaultStatusTextColors ?: binding.tvOrderStatus.textColors.also { defaultStatusTextColors = it }
                binding.tvOrderStatus.setTextColor(defaultColors)
                when (statusId) {
                    // The pending view shown here is filled separately by bindPendingStatusView,
                    // which supplies its tint, label and message.
                    Constants.ORDER_STATUS.PENDING.code -> {
                        binding.sliderView.visibility = View.GONE
                        binding.tvOrderStatus.visibility = View.GONE
                        binding.viewPendingStatus.root.visibility = View.VISIBLE
                    }
                    // These are the only statuses that show a plain status label with no date.
                    Constants.ORDER_STATUS.PENDING_APPROVAL.code, Constants.ORDER_STATUS.PRE_ORDER.code -> {
                        binding.sliderView.visibility = View.GONE
                        binding.tvOrderStatus.visibility = View.VISIBLE
                        binding.viewPendingStatus.root.visibility = View.GONE
                        // The !! cannot fail here, because this branch runs only when statusId
                        // equalled one of the two status codes, which means it was not null.
                        binding.tvOrderStatus.text = this@OrderChildViewHolder.getStatusLabel(statusId!!)
                        // A PRE_ORDER label uses the theme color, and a PENDING_APPROVAL label
                        // uses black. Any other status keeps the default colors restored above.
                        if (statusId == Constants.ORDER_STATUS.PRE_ORDER.code) {
                            binding.tvOrderStatus.setTextColor(context.getThemeColor())
                        } else {
                            binding.tvOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.black))
                        }
                        // The leading dot is cleared because the dated branches set one on this
                        // same view. Without this call, a recycled row could keep an old dot.
                        binding.tvOrderStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    }
                    Constants.ORDER_STATUS.COMPLETED.code -> {
                        binding.sliderView.visibility = View.GONE
                        binding.tvOrderStatus.visibility = View.VISIBLE
                        binding.viewPendingStatus.root.visibility = View.GONE
                        // Prefer the actual delivery date, fall back to the last update
                        val deliveredOrReplacedDate = if (order.actualDeliveredDate.isNullOrBlank()) order.updatedAt else order.actualDeliveredDate
                        // Every dated status reads an input timestamp in the pattern
                        // yyyy-MM-dd'T'HH:mm:ss.SSS'Z' and shows it as a weekday, day, short month
                        // name and year. If formatDate returns null, an empty string fills the
                        // placeholder, and the surrounding text is still shown.
                        binding.tvOrderStatus.text = mPrefs.getSemiBoldSpannable(
                            "deliveredOnPlaceHolder",
                            R.string.delivered_on_placeholder,
                            "deliveredDate" to Pair(
                                DateUtil.formatDate(
                                    deliveredOrReplacedDate,
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    "EEE, dd MMM yyyy"
                                ) ?: "",
                                true
                            )
                        )
                        // A COMPLETED order gets the sea-green dot; every other dated status in
                        // this method uses the coral dot. Each dot is drawn 5sdp away from the
                        // text.
                        binding.tvOrderStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.drawable.circle_sea_green_8dp),
                            null,
                            null,
                            null
                        )
                        binding.tvOrderStatus.compoundDrawablePadding = context.resources.getDimension(R.dimen._5sdp).toInt()
                    }
                    // REPLACED formats updatedAt rather than the delivery date, and it fills the
                    // placeholder under the key "deliveredDate".
                    Constants.ORDER_STATUS.REPLACED.code -> {
                        binding.sliderView.visibility = View.GONE
                        binding.tvOrderStatus.visibility = View.VISIBLE
                        binding.viewPendingStatus.root.visibility = View.GONE
                        binding.tvOrderStatus.text = mPrefs.getSemiBoldSpannable(
                            "replacedOnPlaceholder",
                            R.string.replaced_on_placeholder,
                            "deliveredDate" to Pair(
                                DateUtil.formatDate(
                                    order.updatedAt,
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    "EEE, dd MMM yyyy"
                                ) ?: "",
                                true
                            )
                        )
                        binding.tvOrderStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.drawable.circle_coral_three_8dp),
                            null,
                            null,
                            null
                        )
                        binding.tvOrderStatus.compoundDrawablePadding = context.resources.getDimension(R.dimen._5sdp).toInt()
                    }
                    // FAILED and EXPIRED use the same pending view as PENDING. updatePendingStatus
                    // later tells them apart by color.
                    Constants.ORDER_STATUS.FAILED.code, Constants.ORDER_STATUS.EXPIRED.code -> {
                        binding.sliderView.visibility = View.GONE
                        binding.tvOrderStatus.visibility = View.GONE
                        binding.viewPendingStatus.root.visibility = View.VISIBLE
                    }
                    // A cancelled order shows one of two texts. If a cancellation is still in
                    // progress, it shows a fixed localized message with no date. Otherwise it
                    // shows the cancellation text with updatedAt formatted as the date.
                    Constants.ORDER_STATUS.CANCELLED.code -> {
                        binding.sliderView.visibility = View.GONE
                        binding.tvOrderStatus.visibility = View.VISIBLE
                        binding.viewPendingStatus.root.visibility = View.GONE
                        binding.tvOrderStatus.text =
                            if (order.isCancellationProgress) {
                                mPrefs.getLocalizedString("orderCancellationProgress", R.string.order_cancellation_progress)
                            } else {
                                mPrefs.getSemiBoldSpannable(
                                    "cancelledOnPlaceHolder",
                                    R.string.cancelled_on,
                                    "cancelledDate" to Pair(
                                        DateUtil.formatDate(
                                            order.updatedAt,
                                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                            "EEE, dd MMM yyyy"
                                        ) ?: "",
                                        true
                                    )
                                )
                            }
                        binding.tvOrderStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.drawable.circle_coral_three_8dp),
                            null,
                            null,
                            null
                        )
                        binding.tvOrderStatus.compoundDrawablePadding = context.resources.getDimension(R.dimen._5sdp).toInt()
                    }
                    // RETURN_TO_ORIGIN, RETURN_COMPLETED and RETURN_INITIATED each format
                    // updatedAt into their own placeholder key, and each shows the coral dot.
                    Constants.ORDER_STATUS.RETURN_TO_ORIGIN.code -> {
                        binding.sliderView.visibility = View.GONE
                        binding.tvOrderStatus.visibility = View.VISIBLE
                        binding.viewPendingStatus.root.visibility = View.GONE
                        binding.tvOrderStatus.text = mPrefs.getSemiBoldSpannable(
                            "returnToOriginWithDate",
                            R.string.rto_text,
                            "returnDate" to Pair(
                                DateUtil.formatDate(
                                    order.updatedAt,
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    "EEE, dd MMM yyyy"
                                ) ?: "",
                                true
                            )
                        )
                        val statusDrawable = ContextCompat.getDrawable(context, R.drawable.circle_coral_three_8dp)
                        binding.tvOrderStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            statusDrawable,
                            null,
                            null,
                            null
                        )
                        binding.tvOrderStatus.compoundDrawablePadding = context.resources.getDimension(R.dimen._5sdp).toInt()
                    }
                    Constants.ORDER_STATUS.RETURN_COMPLETED.code -> {
                        binding.sliderView.visibility = View.GONE
                        binding.tvOrderStatus.visibility = View.VISIBLE
                        binding.viewPendingStatus.root.visibility = View.GONE
                        binding.tvOrderStatus.text = mPrefs.getSemiBoldSpannable(
                            "returnCompletedOnPlaceHolder",
                            R.string.return_completed_on_placeholder,
                            "returnCompletedDate" to Pair(
                                DateUtil.formatDate(
                                    order.updatedAt,
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    "EEE, dd MMM yyyy"
                                ) ?: "",
                                true
                            )
                        )
                        val statusDrawable = ContextCompat.getDrawable(context, R.drawable.circle_coral_three_8dp)
                        binding.tvOrderStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            statusDrawable,
                            null,
                            null,
                            null
                        )
                        binding.tvOrderStatus.compoundDrawablePadding = context.resources.getDimension(R.dimen._5sdp).toInt()
                    }
                    Constants.ORDER_STATUS.RETURN_INITIATED.code -> {
                        binding.sliderView.visibility = View.GONE
                        binding.tvOrderStatus.visibility = View.VISIBLE
                        binding.viewPendingStatus.root.visibility = View.GONE
                        // order.replace chooses between two string keys. Both keys fill the same
                        // "replacedPickUpOnDate" placeholder with updatedAt.
                        binding.tvOrderStatus.text =
                            if (order.replace) {
                                mPrefs.getSemiBoldSpannable(
                                    "replaceInitiatedOnPlaceHolder",
                                    R.string.replace_pick_up_on_placeholder,
                                    "replacedPickUpOnDate" to Pair(
                                        DateUtil.formatDate(
                                            order.updatedAt,
                                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                            "EEE, dd MMM yyyy"
                                        ) ?: "",
                                        true
                                    )
                                )
                            } else {
                                mPrefs.getSemiBoldSpannable(
                                    "returnInitiatedOnPlaceHolder",
                                    R.string.return_initiated_on_placeholder,
                                    "replacedPickUpOnDate" to Pair(
                                        DateUtil.formatDate(
                                            order.updatedAt,
                                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                            "EEE, dd MMM yyyy"
                                        ) ?: "",
                                        true
                                    )
                                )
                            }
                        val statusDrawable = ContextCompat.getDrawable(context, R.drawable.circle_coral_three_8dp)
                        binding.tvOrderStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            statusDrawable,
                            null,
                            null,
                            null
                        )
                        binding.tvOrderStatus.compoundDrawablePadding = context.resources.getDimension(R.dimen._5sdp).toInt()
                    }
                    else -> {
                        // Unlisted statuses, and a null status id, show the slider and hide both
                        // the status text and the pending view.
                        binding.sliderView.visibility = View.VISIBLE
                        binding.tvOrderStatus.visibility = View.GONE
                        binding.viewPendingStatus.root.visibility = View.GONE
                    }
                }
            }
            is ItemOrderSplitChildBinding -> {
                // Same logic as the ItemProductLiveBinding branch above, applied to the
                // split-child layout. The cached default colors are shared between the two
                // layouts, so whichever layout is bound first supplies them.
                val defaultColors = defaultStatusTextColors ?: binding.tvOrderStatus.textColors.also { defaultStatusTextColors = it }
                binding.tvOrderStatus.setTextColor(defaultColors)
                when (statusId) {
                    Constants.ORDER_STATUS.PENDING.code -> {
                        // In this layout, llOrderStatus plays the role that sliderView plays in
                        // the other layout.
                        binding.llOrderStatus.visibility = View.GONE
                        binding.tvOrderStatus.visibility = View.GONE
                        binding.viewPendingStatus.root.visibility = View.VISIBLE
                    }
                    Constants.ORDER_STATUS.PENDING_APPROVAL.code, Constants.ORDER_STATUS.PRE_ORDER.code -> {
                        binding.llOrderStatus.visibility = View.GONE
                        binding.tvOrderStatus.visibility = View.VISIBLE
                        binding.viewPendingStatus.root.visibility = View.GONE
                        binding.tvOrderStatus.text = this@OrderChildViewHolder.getStatusLabel(statusId!!)
                        if (statusId == Constants.ORDER_STATUS.PRE_ORDER.code) {
                            binding.tvOrderStatus.setTextColor(context.getThemeColor())
                        } else {
                            binding.tvOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.black))
                        }
                        binding.tvOrderStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    }
                    Constants.ORDER_STATUS.COMPLETED.code -> {
                        binding.llOrderStatus.visibility = View.GONE
                        binding.tvOrderStatus.visibility = View.VISIBLE
                        binding.viewPendingStatus.root.visibility = View.GONE
                        // Prefer the actual delivery date, fall back to the last update
                        val deliveredOrReplacedDate = if (order.actualDeliveredDate.isNullOrBlank()) order.updatedAt else order.actualDeliveredDate
                        binding.tvOrderStatus.text = mPrefs.getSemiBoldSpannable(
                            "deliveredOnPlaceHolder",
                            R.string.delivered_on_placeholder,
                            "deliveredDate" to Pair(
                                DateUtil.formatDate(
                                    deliveredOrReplacedDate,
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    "EEE, dd MMM yyyy"
                                ) ?: "",
                                true
                            )
                        )
                        binding.tvOrderStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.drawable.circle_sea_green_8dp),
                            null,
                            null,
                            null
                        )
                        binding.tvOrderStatus.compoundDrawablePadding = context.resources.getDimension(R.dimen._5sdp).toInt()
                    }
                    Constants.ORDER_STATUS.REPLACED.code -> {
                        binding.llOrderStatus.visibility = View.GONE
                        binding.tvOrderStatus.visibility = View.VISIBLE
                        binding.viewPendingStatus.root.visibility = View.GONE
                        binding.tvOrderStatus.text = mPrefs.getSemiBoldSpannable(
                            "replacedOnPlaceholder",
                            R.string.replaced_on_placeholder,
                            "deliveredDate" to Pair(
                                DateUtil.formatDate(
                                    order.updatedAt,
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    "EEE, dd MMM yyyy"
                                ) ?: "",
                                true
                            )
                        )
                        binding.tvOrderStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.drawable.circle_coral_three_8dp),
                            null,
                            null,
                            null
                        )
                        binding.tvOrderStatus.compoundDrawablePadding = context.resources.getDimension(R.dimen._5sdp).toInt()
                    }
                    Constants.ORDER_STATUS.FAILED.code, Constants.ORDER_STATUS.EXPIRED.code -> {
                        binding.llOrderStatus.visibility = View.GONE
                        binding.tvOrderStatus.visibility = View.GONE
                        binding.viewPendingStatus.root.visibility = View.VISIBLE
                    }
                    Constants.ORDER_STATUS.CANCELLED.code -> {
                        binding.llOrderStatus.visibility = View.GONE
                        binding.tvOrderStatus.visibility = View.VISIBLE
                        binding.viewPendingStatus.root.visibility = View.GONE
                        binding.tvOrderStatus.text =
                            if (order.isCancellationProgress) {
                                mPrefs.getLocalizedString("orderCancellationProgress", R.string.order_cancellation_progress)
                            } else {
                                mPrefs.getSemiBoldSpannable(
                                    "cancelledOnPlaceHolder",
                                    R.string.cancelled_on,
                                    "cancelledDate" to Pair(
                                        DateUtil.formatDate(
                                            order.updatedAt,
                                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                            "EEE, dd MMM yyyy"
                                        ) ?: "",
                                        true
                                    )
                                )
                            }
                        binding.tvOrderStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.drawable.circle_coral_three_8dp),
                            null,
                            null,
                            null
                        )
                        binding.tvOrderStatus.compoundDrawablePadding = context.resources.getDimension(R.dimen._5sdp).toInt()
                    }
                    Constants.ORDER_STATUS.RETURN_TO_ORIGIN.code -> {
                        binding.llOrderStatus.visibility = View.GONE
                        binding.tvOrderStatus.visibility = View.VISIBLE
                        binding.viewPendingStatus.root.visibility = View.GONE
                        binding.tvOrderStatus.text = mPrefs.getSemiBoldSpannable(
                            "returnToOriginWithDate",
                            R.string.rto_text,
                            "returnDate" to Pair(
                                DateUtil.formatDate(
                                    order.updatedAt,
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    "EEE, dd MMM yyyy"
                                ) ?: "",
                                true
                            )
                        )
                        val statusDrawable = ContextCompat.getDrawable(context, R.drawable.circle_coral_three_8dp)
                        binding.tvOrderStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            statusDrawable,
                            null,
                            null,
                            null
                        )
                        binding.tvOrderStatus.compoundDrawablePadding = context.resources.getDimension(R.dimen._5sdp).toInt()
                    }
                    Constants.ORDER_STATUS.RETURN_COMPLETED.code -> {
                        binding.llOrderStatus.visibility = View.GONE
                        binding.tvOrderStatus.visibility = View.VISIBLE
                        binding.viewPendingStatus.root.visibility = View.GONE
                        binding.tvOrderStatus.text = mPrefs.getSemiBoldSpannable(
                            "returnCompletedOnPlaceHolder",
                            R.string.return_completed_on_placeholder,
                            "returnCompletedDate" to Pair(
                                DateUtil.formatDate(
                                    order.updatedAt,
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    "EEE, dd MMM yyyy"
                                ) ?: "",
                                true
                            )
                        )
                        val statusDrawable = ContextCompat.getDrawable(context, R.drawable.circle_coral_three_8dp)
                        binding.tvOrderStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            statusDrawable,
                            null,
                            null,
                            null
                        )
                        binding.tvOrderStatus.compoundDrawablePadding = context.resources.getDimension(R.dimen._5sdp).toInt()
                    }
                    Constants.ORDER_STATUS.RETURN_INITIATED.code -> {
                        binding.llOrderStatus.visibility = View.GONE
                        binding.tvOrderStatus.visibility = View.VISIBLE
                        binding.viewPendingStatus.root.visibility = View.GONE
                        binding.tvOrderStatus.text =
                            if (order.replace) {
                                mPrefs.getSemiBoldSpannable(
                                    "replaceInitiatedOnPlaceHolder",
                                    R.string.replace_pick_up_on_placeholder,
                                    "replacedPickUpOnDate" to Pair(
                                        DateUtil.formatDate(
                                            order.updatedAt,
                                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                            "EEE, dd MMM yyyy"
                                        ) ?: "",
                                        true
                                    )
                                )
                            } else {
                                mPrefs.getSemiBoldSpannable(
                                    "returnInitiatedOnPlaceHolder",
                                    R.string.return_initiated_on_placeholder,
                                    "replacedPickUpOnDate" to Pair(
                                        DateUtil.formatDate(
                                            order.updatedAt,
                                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                            "EEE, dd MMM yyyy"
                                        ) ?: "",
                                        true
                                    )
                                )
                            }
                        val statusDrawable = ContextCompat.getDrawable(context, R.drawable.circle_coral_three_8dp)
                        binding.tvOrderStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            statusDrawable,
                            null,
                            null,
                            null
                        )
                        binding.tvOrderStatus.compoundDrawablePadding = context.resources.getDimension(R.dimen._5sdp).toInt()
                    }
                    else -> {
                        // As in the other layout, the default area is shown only for statuses not
                        // listed, including a null status id.
                        binding.llOrderStatus.visibility = View.VISIBLE
                        binding.tvOrderStatus.visibility = View.GONE
                        binding.viewPendingStatus.root.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Subclasses must call this before any helper that reads mPrefs. A later call replaces both
     * the stored preferences manager and the listener.
     */
    protected fun setPrefsAndListener(mPrefs: SharedPreferencesManager, listener: V2OrderAdapterInterface?) {
        this.mPrefs = mPrefs
        this.listener = listener
    }

    /**
     * Converts products into the maps sent with a reorder. A product is skipped when its id or its
     * subProductType is null. type is 3 only when isCustom is exactly true, and 1 otherwise,
     * including when isCustom is null. Example: id 42, quantity 2, isCustom null gives productId
     * 42, quantity 2, type 1, plus its subProductType.
     */
    private fun buildProductMaps(products: List<OrderListingProductResponse>) =
        products.mapNotNull { product ->
            val productId = product.getId()
            val subProductType = product.subProductType
            if (productId != null && subProductType != null) {
                mapOf(
                    "productId" to productId,
                    "quantity" to product.getQuantity(),
                    "type" to if (product.isCustom == true) 3 else 1,
                    "subProductType" to subProductType
                )
            } else null
        }

    /**
     * Collects main products, then pre-products, then free products, drops null entries, and
     * copies each one. buildProductMaps then filters the combined list. The listener receives the
     * maps and the order id. It is still called when the list comes out empty, and the analytics
     * event is logged even when there is no listener.
     */
    private fun onReorderClick(holder: OrderChildViewHolder, order: OrderListingDataResponse, view: View?) {
        // Every item is reordered as a copy with the flag cleared
        val allItems = mutableListOf<OrderListingProductResponse>()
        allItems.addAll(order.products?.mapNotNull { it?.copy(isFreeProduct = false) } ?: emptyList())
        allItems.addAll(order.preProduct?.mapNotNull { it?.copy(isFreeProduct = false) } ?: emptyList())
        allItems.addAll(order.freeProducts?.mapNotNull { it?.copy(isFreeProduct = false) } ?: emptyList())
        holder.listener?.onReorder(holder.buildProductMaps(allItems), order.id)
        MyOrdersAnalytics().trackReorder()
    }

    private fun onNeedHelpClick(
        holder: OrderChildViewHolder,
        order: OrderListingDataResponse,
        view: View?
    ) {
        // Passes only the order id to the listener, then logs an analytics event.
        holder.listener?.onNeedHelp(order.id)
        MyOrdersAnalytics().trackRetryOrders()
    }

    /**
     * Passes the order number, not the id, to the listener, and logs no analytics event.
     */
    private fun onDetailsClick(
        holder: OrderChildViewHolder,
        order: OrderListingDataResponse,
        view: View?
    ) {
        holder.listener?.onDetails(order.orderNumber)
    }

    /**
     * Passes the whole order together with the trackingStatusId captured at bind time, then logs
     * an analytics event.
     */
    private fun onTrackOrderClick(
        holder: OrderChildViewHolder,
        order: OrderListingDataResponse,
        trackingStatusId: Int,
        view: View?
    ) {
        holder.listener?.onTrackOrder(order, trackingStatusId)
        MyOrdersAnalytics().trackTrackOrder()
    }

    /**
     * Does not call the listener directly. It goes through dispatchOrderSelection and then logs an
     * analytics event.
     */
    private fun onRetryPaymentClick(
        holder: OrderChildViewHolder,
        order: OrderListingDataResponse,
        view: View?
    ) {
        holder.dispatchOrderSelection(order)
        MyOrdersAnalytics().trackViewOrderDetails()
    }

    /**
     * Passes the whole order to the listener and logs no analytics event. Its button exists only
     * for COMPLETED orders that have hasExchange set.
     */
    private fun onExchangeClick(
        holder: OrderChildViewHolder,
        order: OrderListingDataResponse,
        view: View?
    ) {
        holder.listener?.onExchange(order)
    }

    /**
     * Forwards the order to the listener's onRetryPayment callback. Nothing happens when the
     * listener is null.
     */
    private fun dispatchOrderSelection(order: OrderListingDataResponse) {
        listener?.onRetryPayment(order)
    }

    /**
     * Fills the pending-status sub-view for either supported layout. Other binding types are
     * ignored. The fill happens whatever the status is, even when bindStatusText keeps the pending
     * view hidden.
     */
    protected fun bindPendingStatusView(binding: ViewDataBinding, order: OrderListingDataResponse) {
        when (binding) {
            is ItemProductLiveBinding -> updatePendingStatus(binding.viewPendingStatus, order)
            is ItemOrderSplitChildBinding -> updatePendingStatus(binding.viewPendingStatus, order)
        }
    }

    private fun updatePendingStatus(binding: ItemPendingStatusBinding, orderListingDataResponse: OrderListingDataResponse) {
        // A PENDING order reads the "pendingLabelColor" value from mPrefs. Every other status,
        // including FAILED and EXPIRED, reads "failedLabelColor".
        val pendingStatusLabelColor = if (orderListingDataResponse.getStatusId() == Constants.ORDER_STATUS.PENDING.code) {
            mPrefs.getColorValue("pendingLabelColor")
        } else {
            mPrefs.getColorValue("failedLabelColor")
        }
        // A fresh drawable is fetched and mutated on each bind, so tinting it leaves other users of
        // the same resource unaffected.
        val tintedBg = AppCompatResources.getDrawable(binding.root.context, R.drawable.rounded_corners_4dp_white)?.mutate()
        // A blank color leaves the background, text color and dot exactly as they were. A
        // non-blank value must be in a form Color.parseColor accepts, because that method throws
        // IllegalArgumentException otherwise.
        if (pendingStatusLabelColor.isNotBlank()) {
            tintedBg?.setTint(Color.parseColor(pendingStatusLabelColor))
            binding.pendingStatusTv.background = tintedBg
            binding.tvPendingStatus.setTextColor(Color.parseColor(pendingStatusLabelColor))
            // The dot drawable is also mutated before it is tinted, and the same color is applied
            // to the background, the label text and the dot.
            val dotDrawable = AppCompatResources.getDrawable(binding.root.context, R.drawable.circle_coral_three_8dp)?.mutate()
            dotDrawable?.setTint(Color.parseColor(pendingStatusLabelColor))
            binding.pendingTrackDot.setImageDrawable(dotDrawable)
        }
        // The label and the message are always reset, even when the color lookup was blank. A null
        // paymentLabel shows as empty text.
        binding.tvPendingStatus.text = orderListingDataResponse.paymentLabel ?: ""
        binding.tvOrderMessage.text = IxdaRoUtility.formatAmount(orderListingDataResponse.paymentMessage)
    }

    /**
     * Returns the index of the last row in the order: products plus free products, minus one.
     * Pre-products are not counted. For example, three products and one free product give 3, and
     * an order with neither gives -1.
     */
    protected fun getLastPosition(order: OrderListingDataResponse) =
        (order.products?.size ?: 0) + (order.freeProducts?.size ?: 0) - 1

    /**
     * Scans the ORDER_STATUS values in declaration order and uses the first one whose code matches
     * the given id. Its label() pair (a string key and a string resource) is passed to
     * getLocalizedString.
     */
    protected fun getStatusLabel(statusId: Int): String {
        Constants.ORDER_STATUS.values().forEach {
            if (it.code == statusId) {
                return mPrefs.getLocalizedString(
                    it.label().first, it.label().second
                )
            }
        }
        // An id that matches no status yields an empty string rather than an error.
        return ""
    }

    /**
     * Each subclass binds one order row here. The parameters include the preferences manager and
     * listener that setPrefsAndListener stores, and every protected helper above that reads mPrefs
     * needs that call to have happened first.
     */
    abstract fun bindOrderItem(
        position: Int,
        order: OrderListingDataResponse,
        imageLoaderGlide: ImageLoaderGlide,
        mPrefs: SharedPreferencesManager,
        listener: V2OrderAdapterInterface?
    )
}
