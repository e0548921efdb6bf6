/*
 * Drives the checkout screen's list of payment options. It is a RecyclerView adapter that maps
 * each entry of paymentMethods to one of twelve row kinds, each with its own ViewHolder, and binds
 * texts from mPrefs and amounts from calculatePayableAmount. Rows open and close through the
 * shared focusedViewHolder, so opening one row first closes the row that was open before. Offers
 * arrive through updateBestOffer and updateSavedCardOffers and are kept in two maps. They reach
 * the rows either by a rebind or, for the card row and the focused wallet or net banking row, by
 * an update in place. Pay buttons build a JSONObject or a method choice and hand it to
 * paymentClickListener or itemClickListener, which carry out the payment.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod

import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseActivity
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.local.model.PaymentMode
import com.ixdaro.ecommerce.common.data.local.model.filterByCodes
import com.ixdaro.ecommerce.common.data.local.model.sortByPreference
import com.ixdaro.ecommerce.common.payment.PaymentMethod
import com.ixdaro.ecommerce.common.payment.PaymentMethodExtras
import com.ixdaro.ecommerce.common.payment.PaymentMethodInterface
import com.ixdaro.ecommerce.common.payment.PaymentMethodStatus
import com.ixdaro.ecommerce.common.payment.paymentmethod.card.CardPaymentInteractor
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.AppliedGiftCardListener
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.AppliedGiftCardsAdapter
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardBottomsheetInteractor
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardViewModel
import com.ixdaro.ecommerce.common.payment.paymentmethod.netbanking.NetBankingAdapter
import com.ixdaro.ecommerce.common.payment.paymentmethod.netbanking.NetBankingListAdapter
import com.ixdaro.ecommerce.common.payment.paymentmethod.netbanking.NetBankingSpinnerAdapter
import com.ixdaro.ecommerce.common.payment.paymentmethod.upi.UpiAdapter
import com.ixdaro.ecommerce.common.payment.paymentmethod.wallet.WalletAdapter
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.JuspayUtils
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.common.utility.showIf
import com.ixdaro.ecommerce.databinding.FragmentZeroPayableBinding
import com.ixdaro.ecommerce.databinding.ItemNetbankingPaymentOptionBinding
import com.ixdaro.ecommerce.databinding.ItemPaymentMethodHeaderLayoutBinding
import com.ixdaro.ecommerce.databinding.ItemPaymentOptionBinding
import com.ixdaro.ecommerce.databinding.ItemPaymentOptionCardBinding
import com.ixdaro.ecommerce.databinding.ItemPaymentOptionCashBinding
import com.ixdaro.ecommerce.databinding.ItemPaymentOptionCredBinding
import com.ixdaro.ecommerce.databinding.ItemPaymentOptionGiftCardBinding
import com.ixdaro.ecommerce.databinding.ItemPaymentOptionSimplBinding
import com.ixdaro.ecommerce.databinding.ItemPaymentOptionUpiBinding
import com.ixdaro.ecommerce.databinding.ItemPaymentOptionWalletBinding
import com.ixdaro.ecommerce.databinding.ItemSavedCardsBinding
import com.ixdaro.ecommerce.databinding.LayoutDowntimeWarningBinding
import com.ixdaro.ecommerce.databinding.LayoutFreeShippingFooterPaymentBinding
import com.ixdaro.ecommerce.databinding.LayoutWhatsappUpdatesBinding
import com.ixdaro.ecommerce.product.cart2.calculatePayableAmount
import com.ixdaro.ecommerce.v2.cart.models.BestOffer
import com.ixdaro.ecommerce.v2.cart.models.Card
import com.ixdaro.ecommerce.v2.cart.models.findBankNameBinSeries
import com.ixdaro.ecommerce.v2.cart.models.formatDiscountAmount
import com.ixdaro.ecommerce.v2.cart.models.getBinSeriesValues
import com.ixdaro.ecommerce.v2.product.models.IsCod
import com.ixdaro.ecommerce.v2.product.models.SimplEligibilityResponse
import com.orhanobut.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * paymentMethods is the list that is shown, and setZeroRsMode clears and refills it in place;
 * allPaymentMethods keeps the entries it held at construction. addCodFeeInPayable hears of the COD
 * fee only when the cash row opens or closes and the fee is above zero. paymentMethodInteractor is
 * told the COD charges on every cash toggle, and also on any bind of a cash row that is available
 * but not selected.
 */
class PaymentMethodAdapter(
    private var paymentMethods:MutableList<PaymentMethodInterface>,
    private val itemClickListener:ItemClickListener?,
    private var isCODAvailable:Boolean,
    private val paymentClickListener: PaymentMethodFragment.PaymentMethodSelectedListener?,
    private val imageLoaderGlide: ImageLoaderGlide,
    private val activity: BaseActivity,
    private val lifecycleOwner: Fragment,
    private val mPrefs: SharedPreferencesManager,
    private val simplEligibilityResponse: SimplEligibilityResponse?,
    private val shouldShowWhatsappUpdateLayout:Boolean,
    private val razorPayBankList: ArrayList<PaymentMode.ChildPaymentMethod>?,
    private val giftCardBottomsheetInteractor:GiftCardBottomsheetInteractor,
    private val appliedGiftCardListener:AppliedGiftCardListener,
    private val cardPaymentInteractor: CardPaymentInteractor,
    private val isGuestCheckout:Boolean,
    private val isCodAvailableResponse:IsCod?,
    private val addCodFeeInPayable: (amount:Double) -> Unit,
    private val paymentMethodInteractor:PaymentMethodInteractor?
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object

    /**
     * The one row that is currently open, or null. Every toggle method sets it to its own holder
     * on opening and back to null on closing. collapseViewHolder uses it to close the old row
     * before a new one opens, so at most one tracked row is open at a time.
     */
    private var focusedViewHolder:RecyclerView.ViewHolder? = null
    /**
     * The card holder that onCreateViewHolder made most recently for view type 2. Adapter-level
     * calls such as setCardBrandImage, resetCardInputs and a DEBIT_CARD offer update act on this
     * holder only. With several card rows, only the one created last receives them.
     */
    private var cardViewHolder:PaymentMethodAdapter.CardPaymentMethodViewHolder?=null
    /**
     * The best offer for each payment method. updateBestOffer fills it, and the card, net banking,
     * wallet and UPI rows read it when they bind. A null value and a missing key both mean that
     * the row has no offer.
     */
    private val bestOffersByMethod: HashMap<PaymentMethodInterface,BestOffer?> = HashMap()
    /**
     * Saved-card offers keyed by card_token. updateSavedCardOffers replaces them as a whole. The
     * key type allows null, so a saved card without a token looks up the null key.
     */
    private val offersByCard: HashMap<String?,BestOffer?> = HashMap()
    /**
     * The method list as it stood when the adapter was built. After the zero-payable mode,
     * setZeroRsMode restores paymentMethods from this list and from no other source.
     */
    private val allPaymentMethods: MutableList<PaymentMethodInterface> = mutableListOf()
    /**
     * Digits of the card being typed. The card holder's watcher copies them from the field's
     * cardNumber, and validateCardNumber reads them, including when its delayed check fires.
     */
    private var cardNumber = ""
    /**
     * The pending delayed validation. Each validateCardNumber call cancels it before deciding
     * whether to start a new one, so only the check for the latest keystroke can run.
     */
    private var validationJob: Job? = null
    /**
     * The length the card number must reach before it is validated, set by setCardNumberLength.
     * While it is null, validateCardNumber returns before doing anything, including before
     * cancelling a pending check.
     */
    private var expectedCardLength:Int? = null

    /**
     * Counts the shown list, which shrinks to the single gift card entry while setZeroRsMode(true)
     * is in effect.
     */
    override fun getItemCount(): Int {
        return paymentMethods.size
    }
    init {
        // Kotlin runs property initialisers and init blocks in declaration order, so
        // allPaymentMethods already exists here. It captures the entries passed in before any
        // setZeroRsMode call can clear the shared list.
        allPaymentMethods.addAll(paymentMethods)
    }

    /**
     * Row kinds: 0 gift card, 2 any of the three card methods, 3 cash, 4 UPI, 5 wallet, 6 SIMPL, 7
     * net banking, 8 the zero-payable view, 9 CRED, 10 a header text, 11 a saved card. Any other
     * PaymentMethod, such as PAYTM, gets 1, the generic row. onBindViewHolder and
     * onCreateViewHolder match the same numbers, so a new kind needs all three places changed.
     */
    override fun getItemViewType(position: Int): Int {
        if(paymentMethods[position] == PaymentMethod.GIFT_CARD){
            return 0
        }else if(paymentMethods[position] == PaymentMethod.DEBIT_CARD
            || paymentMethods[position] == PaymentMethod.CREDIT_CARD || paymentMethods[position] == PaymentMethod.CREDIT_DEBIT_CARD_FOR_BIN) {
            return 2
        }else if(paymentMethods[position] == PaymentMethod.CASH) {
            return 3
        }else if(paymentMethods[position] == PaymentMethod.UPI) {
            return 4
        }else if(paymentMethods[position] == PaymentMethod.WALLET) {
            return 5
        }else if(paymentMethods[position] == PaymentMethod.SIMPL) {
            return 6
        }else if(paymentMethods[position] == PaymentMethod.NETBANKING) {
            return 7
        }else if(paymentMethods[position] == PaymentMethod.ZERO_PAYABLE_AMOUNT_VIEW) {
            return 8
        }else if(paymentMethods[position] == PaymentMethod.CRED) {
            // The two extras are matched by type rather than by equality with a constant, because
            // each instance carries its own text or card.
            return 9
        } else if(paymentMethods[position] is PaymentMethodExtras.HeaderText) {
            return 10
        } else if(paymentMethods[position] is PaymentMethodExtras.SavedCard) {
            return 11
        }
        return 1
    }

    /**
     * Binds by view type and gives each row what it needs from the adapter's state: the offer
     * stored for that entry, COD availability, SIMPL eligibility, or the saved card's offer.
     * findPaymentMethod yields null for an entry that is not a PaymentMethod, and each bindTo
     * checks for null before it draws a header.
     */
    override fun onBindViewHolder(holder2: RecyclerView.ViewHolder, position: Int) {
        if(getItemViewType(position) == 1) {
            (holder2 as PaymentMethodViewHolder).bindTo(findPaymentMethod(position))
        }
        else if(getItemViewType(position) == 3) {
            (holder2 as CashPaymentMethodViewHolder).bindTo(findPaymentMethod(position),isCODAvailable)
        }
        else if(getItemViewType(position) == 2) {
            (holder2 as CardPaymentMethodViewHolder).bindTo(findPaymentMethod(position),bestOffersByMethod[paymentMethods[position]])
        }
        else if(getItemViewType(position) == 7) {
            (holder2 as NetBankingPaymentMethodViewHolder).bindData(findPaymentMethod(position),bestOffersByMethod[paymentMethods[position]])
        }
        else if(getItemViewType(position) == 5) {
            (holder2 as WalletPaymentMethodViewHolder).bindTo(findPaymentMethod(position),bestOffersByMethod[paymentMethods[position]])
        }
        else if(getItemViewType(position) == 4) {
            (holder2 as UPIPaymentMethodViewHolder).bindTo(findPaymentMethod(position),bestOffersByMethod[paymentMethods[position]])
        }
        else if(getItemViewType(position) == 6) {
            (holder2 as SimplPaymentMethodViewHolder).bindTo(findPaymentMethod(position),simplEligibilityResponse)
        }
        else if(getItemViewType(position) == 9) {
            (holder2 as CredViewHolder).bindTo(findPaymentMethod(position))
        }
        else if(getItemViewType(position) == 0) {
            val vh = holder2 as GiftCardPaymentViewHolder
            vh.bindTo(findPaymentMethod(position))
        }
        else if(getItemViewType(position) == 8) {
            val vh = holder2 as ZeroPayableViewHolder
            // The zero-payable row takes no data. Its text comes from mPrefs alone.
            vh.bindTo()
        }
        else if(getItemViewType(position) == 10){
            val vh:HeaderViewHolder = holder2 as HeaderViewHolder
            vh.bindTo(paymentMethods[position] as PaymentMethodExtras.HeaderText)
        } else if (getItemViewType(position) == 11) {
            val vh:SavedCardViewHolder = holder2 as SavedCardViewHolder
            val card = paymentMethods[position] as PaymentMethodExtras.SavedCard
            // card and card_token are both nullable, so a saved card that lacks either one reads
            // the offer stored under the null key, if there is one.
            vh.bindTo(card, offersByCard[card.card?.card_token])
        }
    }

    /**
     * Inflates the binding for the view type without attaching it to parent, which RecyclerView
     * does itself later. Type 0 and any number not listed get the gift card row, so the else
     * branch is both the gift card case and the fallback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder:RecyclerView.ViewHolder
        when (viewType) {
            1 -> {
                val itemBinding = ItemPaymentOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = PaymentMethodViewHolder(itemBinding)
            }
            2 -> {
                val itemBinding = ItemPaymentOptionCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val temp = CardPaymentMethodViewHolder(itemBinding)
                holder = temp
                // Remembered for adapter-level card calls. A later card row's holder replaces this
                // one, and the earlier holder stops receiving those calls.
                cardViewHolder = temp
            }
            3 -> {
                val itemBinding = ItemPaymentOptionCashBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = CashPaymentMethodViewHolder(itemBinding)
            }
            4 -> {
                val itemBinding = ItemPaymentOptionUpiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = UPIPaymentMethodViewHolder(itemBinding)
            }
            5 -> {
                val itemBinding = ItemPaymentOptionWalletBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = WalletPaymentMethodViewHolder(itemBinding)
            }
            6 -> {
                val itemBinding = ItemPaymentOptionSimplBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = SimplPaymentMethodViewHolder(itemBinding)
            }
            7 -> {
                val itemBinding = ItemNetbankingPaymentOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = NetBankingPaymentMethodViewHolder(itemBinding)
            }
            8 -> {
                val itemBinding = FragmentZeroPayableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = ZeroPayableViewHolder(itemBinding)
            }
            9 -> {
                val itemBinding = ItemPaymentOptionCredBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = CredViewHolder(itemBinding)
            }
            10 -> {
                val itemBinding = ItemPaymentMethodHeaderLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = HeaderViewHolder(itemBinding)
            }
            11 -> {
                val itemBinding = ItemSavedCardsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = SavedCardViewHolder(itemBinding)
            }
            else -> {
                val itemBinding = ItemPaymentOptionGiftCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = GiftCardPaymentViewHolder(itemBinding)
            }
        }
        return holder
    }

    /**
     * Generic row for methods without their own layout, PAYTM among them. Tapping anywhere on the
     * root opens or closes the nested rvPaymentOptions section and swaps the arrow drawable at the
     * end of the title.
     */
    inner class PaymentMethodViewHolder(private val binding: ItemPaymentOptionBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        private var colorWarm: Int = ContextCompat.getColor(binding.root.context, R.color.warm_grey)
        private var colorDark: Int = ContextCompat.getColor(binding.root.context, R.color.light_black_2)

        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            toggleExpanded()
        }
        /**
         * Closes the previously focused row first. collapseViewHolder calls that row's own toggle,
         * which finds itself focused, skips the collapse step and just closes, so the calls go
         * only one level deep. The icon is read from paymentMethods at bindingAdapterPosition and
         * cast to PaymentMethod, so this expects a holder bound to a PaymentMethod entry.
         */
        fun toggleExpanded() {
            if(focusedViewHolder != this) {
                collapseViewHolder()
            }
            if (binding.rvPaymentOptions.visibility == View.VISIBLE) {
                binding.lblPMethod.setCompoundDrawablesRelativeWithIntrinsicBounds((paymentMethods[bindingAdapterPosition] as PaymentMethod).icon, 0, R.drawable.ic_expand_more_silver, 0)
                binding.rvPaymentOptions.visibility = View.GONE
                focusedViewHolder = null
            } else if (binding.rvPaymentOptions.visibility == View.GONE) {
                binding.lblPMethod.setCompoundDrawablesRelativeWithIntrinsicBounds((paymentMethods[bindingAdapterPosition] as PaymentMethod).icon, 0, R.drawable.ic_expand_less_silver, 0)
                binding.rvPaymentOptions.visibility = View.VISIBLE
                focusedViewHolder = this
            }

        }
        /**
         * Sets the title, colour, downtime warning and pay button listener, then the description.
         * Only PAYTM gets a description, and only when its localized text is not blank. An entry
         * marked isSelected is opened through the same toggle a tap uses, which also closes any
         * other focused row and records this one.
         */
        fun bindTo(paymentMethod: PaymentMethod?){

            if(paymentMethod != null){
                binding.lblPMethod.text = paymentMethod.title
                binding.lblPMethod.setTextColor(colorDark)
                bindDowntimeWarning(binding.layoutDowntimeWarning, paymentMethod)
                setupCommonPlaceOrderClickListener(binding, paymentMethod, bindingAdapterPosition)
                binding.lblPMethod.setCompoundDrawablesRelativeWithIntrinsicBounds(paymentMethod.icon, 0, R.drawable.ic_expand_more_silver, 0)
                if(paymentMethod == PaymentMethod.PAYTM) {
                    binding.layoutGenericPaymentMethod.lblPaymentMethodDesc.text = mPrefs.getLocalizedString("paytmPaymentDescription",
                        R.string.paytm_description)
                    if(binding.layoutGenericPaymentMethod.lblPaymentMethodDesc.text.toString().isNotBlank()) {
                        binding.layoutGenericPaymentMethod.lblPaymentMethodDesc.visibility = View.VISIBLE
                    }else {
                        binding.layoutGenericPaymentMethod.lblPaymentMethodDesc.visibility = View.GONE
                    }
                }else {
                    binding.layoutGenericPaymentMethod.lblPaymentMethodDesc.visibility = View.GONE
                }
                // Without the flag, the WhatsApp block keeps the visibility its layout gives it.
                // With the flag, the block is shown and its checkbox is ticked again on every
                // bind.
                if(shouldShowWhatsappUpdateLayout) {
                    setupWhatsappUpdates(binding.layoutWhatsappUpdates)
                }
                if(paymentMethod.isSelected == true) {
                    toggleExpanded()
                }
            }
        }
    }
    /**
     * Stores the new COD availability, which the cash row reads both when it binds and when it is
     * tapped, then redraws the row. index is the first CASH position, or -1 when the list has no
     * CASH entry.
     */
    fun setCodAvailable(shouldEnable:Boolean) {
        isCODAvailable = shouldEnable
        val index = if(paymentMethods.indexOfFirst {
                it == PaymentMethod.CASH
            } > -1){
            val codIndex = paymentMethods.indexOfFirst {
                it == PaymentMethod.CASH
            }
            codIndex
        } else {
            -1
        }
        notifyItemChanged(index)
    }
    /**
     * Redraws the gift card row so its header colour, warning and applied-card list are read again
     * from GiftCardViewModel and the current payable. indexOfFirst uses equality and gives -1 when
     * no gift card is listed.
     */
    fun refreshGiftCardItem() {
        val giftCardIdx = paymentMethods.indexOfFirst { it == PaymentMethod.GIFT_CARD }
        notifyItemChanged(giftCardIdx)
    }
    /**
     * Cash-on-delivery row. Its section holds the COD details and the confirm button. Opening or
     * closing it changes the payable by the COD charge from isCodAvailableResponse.
     */
    inner class CashPaymentMethodViewHolder(private val binding: ItemPaymentOptionCashBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        /**
         * Compose state for the header's arrow. toggleCodLayout flips the View section's
         * visibility alongside it, and the two must change together or the arrow and the section
         * disagree.
         */
        private val expandedState = mutableStateOf(false)

        init {
            binding.root.setOnClickListener(this)
        }

        private fun isExpanded(): Boolean {
            return expandedState.value
        }

        private fun setExpanded(value: Boolean) {
            expandedState.value = value
        }

        /** The cash row's header: its title and the COD answer's note, greyed while COD is not available. */
        @Composable
        private fun cashPaymentMethodContent(paymentMethod: PaymentMethod, isCODAvailable: Boolean, rowMethod: PaymentMethodInterface, holder: CashPaymentMethodViewHolder) {
            // The header reads the holder's state during composition, so it recomposes when
            // toggleCodLayout flips the arrow, without another setContent.
            PaymentMethodHeader(paymentMethod.title, isCodAvailableResponse?.note, holder.isExpanded(), enabled = isCODAvailable)
        }

        /**
         * Always reports the tap first. The details open or close only while COD is available and
         * a listener exists. Otherwise, on a CASH entry, a short toast with the notApplicableOrder
         * text appears.
         */
        override fun onClick(view: View) {
            itemClickListener?.onPaymentOptionClicked("cash on delivery")
            if(isCODAvailable) {
                if(bindingAdapterPosition != RecyclerView.NO_POSITION && itemClickListener != null) {
                    toggleCodLayout()
                }
            } else {
                if (paymentMethods[bindingAdapterPosition] == PaymentMethod.CASH) {
                    Toast.makeText(binding.root.context, mPrefs.getLocalizedString("notApplicableOrder", R.string.not_applicable_order), Toast.LENGTH_SHORT).show()
                }
            }
        }
        /**
         * Opening shows the details, adds the fee to the payable through updateCodAmount, reports
         * the charges to paymentMethodInteractor (0.0 when none are known) and tracks the
         * selection. Closing undoes each step with 0.0. Example with codCharges 40.0: opening
         * calls addCodFeeInPayable(40.0) and updateCodCharges(40.0), and closing calls both with
         * 0.0.
         */
        fun toggleCodLayout() {
            if(focusedViewHolder != this) {
                collapseViewHolder()
            }
            if(bindingAdapterPosition != RecyclerView.NO_POSITION){
                when {
                    binding.layoutCodPaymentDetails.visibility == View.VISIBLE -> {
                        setExpanded(false)
                        binding.layoutCodPaymentDetails.visibility = View.GONE
                        updateCodAmount(false)
                        paymentMethodInteractor?.updateCodCharges(0.0)
                        focusedViewHolder = null
                    }
                    binding.layoutCodPaymentDetails.visibility == View.GONE -> {
                        setExpanded(true)
                        binding.layoutCodPaymentDetails.visibility = View.VISIBLE
                        updateCodAmount(true)
                        paymentMethodInteractor?.updateCodCharges(isCodAvailableResponse?.codCharges ?: 0.0)
                        AdobeAnalytics.trackCodSelected()
                        focusedViewHolder = this
                    }
                }
            }
        }

        /**
         * Skipped when the charge is 0 or missing, so addCodFeeInPayable only hears of COD when
         * there is a fee. toggleCodLayout still reports 0.0 to the interactor in that case.
         */
        private fun updateCodAmount(isCODLayoutExpanded: Boolean) {
            val cashCharges = isCodAvailableResponse?.codCharges ?: 0.0
            if(cashCharges > 0) {
                val valueToUpdate = when {
                    isCODLayoutExpanded -> cashCharges
                    else -> 0.0
                }
                addCodFeeInPayable(valueToUpdate)
            }
        }
        /**
         * Sets the texts, the header and the confirm button on every bind. With COD available, the
         * restriction note is hidden and codMessage replaces the default warning. A selected entry
         * opens its details; an unselected one resets the interactor's COD charges to 0.0. Without
         * COD, only the restriction note is shown.
         */
        fun bindTo(paymentMethod:PaymentMethod?,isCODAvailable:Boolean) {

            binding.tvRestrictedOrder.text = mPrefs.getLocalizedString("notApplicableOrder", R.string.not_applicable_order)
            // Default warning text. When COD is available and codMessage passes letIfNotBlank,
            // codWarningMessage below overwrites it and makes it visible.
            binding.layoutCodWarning.text= mPrefs.getLocalizedString("codWarning", R.string.select_cod_warning)
            if(paymentMethod != null) {
                if(isCODAvailable) paymentMethod.icon

                // setContent runs on every bind. The composable reads expandedState, so later
                // toggles update the arrow without calling it again.
                binding.composeGenericPaymentMethod.setContent {
                    cashPaymentMethodContent(paymentMethod, isCODAvailable,paymentMethod,this)
                }
            }
            binding.btnConfirmPlaceOrder.text = mPrefs.getLocalizedString("confirmPlaceOrder",R.string.confirm_place_order)
            binding.btnConfirmPlaceOrder.setOnClickListener(object:Debounce(){
                override fun click(v: View) {
                    onPlaceOrderClicked()
                }
            })
            if(isCODAvailable) {
                binding.tvRestrictedOrder.visibility = View.GONE
                isCodAvailableResponse?.codMessage?.letIfNotBlank {
                    binding.codWarningMessage(it)
                }

                if (paymentMethod != null && paymentMethod.isSelected == true) {
                    toggleCodLayout()
                }else {
                    paymentMethodInteractor?.updateCodCharges(0.0)
                }
            } else {
                binding.tvRestrictedOrder.visibility = View.VISIBLE
            }
            if(shouldShowWhatsappUpdateLayout){
                setupWhatsappUpdates(binding.layoutWhatsappUpdates)
            }
        }

        /**
         * Confirms the method together with the WhatsApp opt-in. isCODAvailable here is the
         * adapter's current value, not the bind parameter. If COD has since become unavailable, a
         * CASH entry gets the toast and nothing is confirmed.
         */
        fun onPlaceOrderClicked() {
            if(bindingAdapterPosition != RecyclerView.NO_POSITION && itemClickListener != null) {

                if(isCODAvailable) {
                    itemClickListener.onPaymentMethodConfirmed(findPaymentMethod(bindingAdapterPosition),isWhatsappChecked(binding.layoutWhatsappUpdates))
                } else {
                    if (paymentMethods[bindingAdapterPosition] == PaymentMethod.CASH) {
                        Toast.makeText(
                            binding.root.context,
                            mPrefs.getLocalizedString("notApplicableOrder", R.string.not_applicable_order),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        itemClickListener.onPaymentMethodConfirmed(findPaymentMethod(bindingAdapterPosition),isWhatsappChecked(binding.layoutWhatsappUpdates))
                    }
                }
            }
        }
    }


    fun setSaveCardVisible(show: Boolean?){
        /**
         * If show is true, the save card checkbox is shown checked;
         * otherwise a visible checkbox is unchecked and hidden.
         */
        val cref = focusedViewHolder
        // Acts only when the focused row is a card row. A call while another row is open, or none
        // is, changes nothing. The checkbox is looked up by id inside that row's view.
        if(cref is CardPaymentMethodViewHolder && cref != null){
            val mcSaveCard: MaterialCheckBox? = cref.itemView.findViewById(R.id.mcbSaveCard)
            if(mcSaveCard != null){
                if(show == true){
                    mcSaveCard.isChecked = true
                    mcSaveCard.visibility = View.VISIBLE
                } else {
                    // A hidden checkbox is left alone, so its checked state is cleared only at the
                    // moment it is hidden.
                    if(mcSaveCard.visibility == View.VISIBLE) {
                        mcSaveCard.isChecked = false
                        mcSaveCard.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Setting a length re-runs validation at once for the digits already typed. Setting null makes
     * validateCardNumber return immediately from then on.
     */
    fun setCardNumberLength(length: Int?) {
        expectedCardLength = length
        validateCardNumber()
    }

    /**
     * Clears the remembered card row's four fields only if at least one holds non-blank text.
     * setText fires the number watcher like any other edit, so it runs again, and with fewer than
     * 9 digits it hides the save-card checkbox.
     */
    fun resetCardInputs() {
        if (cardViewHolder?.hasCardInput() == true) {
            cardViewHolder?.clearCardInputs()
        }
    }

    /**
     * Example with an expected length of 16. At 16 digits, a check is scheduled 500 ms later on
     * the main thread, and any newer call replaces it. At 15 digits, and only while a DEBIT_CARD
     * offer is stored, the host is told the number is incomplete. At 17 digits, the pending check
     * is just cancelled.
     */
    private fun validateCardNumber() {
        val expectedLength = expectedCardLength ?: return
        validationJob?.cancel()
        if (cardNumber.length == expectedLength) {
            // Validate once the expected length is reached, after a short pause in typing
            validationJob = CoroutineScope(Dispatchers.Main).launch {
                delay(500L)
                // Reads cardNumber when the delay ends, so it checks the digits present at that
                // moment.
                cardPaymentInteractor.validateCardNumber(cardNumber)
            }
        } else if (cardNumber.length < expectedLength && bestOffersByMethod[PaymentMethod.DEBIT_CARD] != null) {
            itemClickListener?.onCardNumberIncomplete()
        }
    }

    /**
     * Row for DEBIT_CARD, CREDIT_CARD and CREDIT_DEBIT_CARD_FOR_BIN. For the first two it is a
     * card form whose number field drives card lookups and validation. For the BIN method it shows
     * a bank header and checks the number against the cart's BIN series instead.
     */
    inner class CardPaymentMethodViewHolder(private val binding: ItemPaymentOptionCardBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        private var color: Int = ContextCompat.getColor(binding.root.context, R.color.light_black_2)
        /**
         * The method this holder was last bound to. The number watcher and the pay button read it
         * to decide how to behave.
         */
        var paymentMethod: PaymentMethod? = null
            private set
        /**
         * The BIN-series watcher that the last bind added, kept so the next bind can remove it
         * before adding another.
         */
        private var binSeriesWatcher: TextWatcher? = null

        init {
            binding.etCardNumberCitrus.addTextChangedListener(object : TextWatcher {
                // Skipped for the BIN method. With 9 or more digits and a signed-in user, every
                // change asks cardPaymentInteractor for card details; otherwise the save-card box
                // is hidden. Example: typing the 9th digit starts the lookup, and deleting back to
                // 8 hides the box. Guests never reach validateCardNumber.
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    if (paymentMethod != PaymentMethod.CREDIT_DEBIT_CARD_FOR_BIN) {
                        cardNumber = binding.etCardNumberCitrus.cardNumber
                        if (cardNumber.length >= 9 && !isGuestCheckout) {
                            cardPaymentInteractor.fetchCardDetails(cardNumber)
                        } else {
                            setSaveCardVisible(false)
                        }
                        if (!isGuestCheckout) {
                            validateCardNumber()
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }
            })
            binding.root.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            itemClickListener?.onPaymentOptionClicked("credit or debit card")
            if(bindingAdapterPosition != RecyclerView.NO_POSITION && itemClickListener != null) {
                toggleExpanded()
            }
        }

        /**
         * Returns the card payload only when every field passes: a name, a number, an expiry with
         * a parsed month and year, and a CVV of at least 3 characters, with the number also
         * passing isValidCardNumber. Otherwise it puts an error on the first failing field in that
         * order and returns null. Example: name and number filled but expiry empty gives only the
         * expiry error.
         */
        private fun buildCardJson(): JSONObject? {
            return if (!TextUtils.isEmpty(binding.edtCardName.text) &&
                !TextUtils.isEmpty(binding.etCardNumberCitrus.text) &&
                !TextUtils.isEmpty(binding.edtCardExpiry.text) &&
                binding.edtCardExpiry.getMonth() != null &&
                binding.edtCardExpiry.getYear() != null &&
                !TextUtils.isEmpty(binding.edtCardCVV.text) &&
                binding.edtCardCVV.text.length >= 3) {
                binding.etCardNumberCitrus.cardNumber.let{
                    if (isValidCardNumber(it)) {
                        val json = JSONObject()
                        // Keys use the card[...] form. A JSONException is logged, and the object,
                        // filled up to that point, is still returned.
                        try {
                            json.put("card[name]",binding.edtCardName.text.toString())
                            json.put("card[number]",binding.etCardNumberCitrus.cardNumber)
                            json.put("card[expiry_month]",binding.edtCardExpiry.getMonth())
                            json.put("card[expiry_year]",binding.edtCardExpiry.getYear())
                            json.put("card[cvv]",binding.edtCardCVV.text.toString())
                            json.put("method","card")
                            // Sent whether the checkbox is shown or hidden. A hidden box was
                            // unchecked by setSaveCardVisible when it was hidden.
                            json.put("save_card_enabled",binding.mcbSaveCard.isChecked)
                        } catch (e:JSONException) {
                            ExceptionLogger.logException(e)
                        }
                        json

                    } else {
                       binding.etCardNumberCitrus.error=mPrefs.getLocalizedString("plsEnterValidCardNum", R.string.pls_enter_valid_card_number)
                        null
                    }
                }
            } else {
                when {
                    TextUtils.isEmpty(binding.edtCardName.text) -> {
                       binding.edtCardName.error = mPrefs.getLocalizedString("plsEnterValidCardName", R.string.pls_enter_valid_name)
                    }
                    TextUtils.isEmpty(binding.etCardNumberCitrus.text) -> {
                       binding.etCardNumberCitrus.error=mPrefs.getLocalizedString("plsEnterValidCardNum", R.string.pls_enter_valid_card_number)
                    }
                    TextUtils.isEmpty(binding.edtCardExpiry.text)->{
                       binding.edtCardExpiry.error = mPrefs.getLocalizedString("plsEnterValidExpiry", R.string.pls_enter_valid_expiry)
                    }
                    binding.edtCardExpiry.getMonth() == null || binding.edtCardExpiry.getYear() == null ->{
                       binding.edtCardExpiry.error=mPrefs.getLocalizedString("plsEnterValidExpiry", R.string.pls_enter_valid_expiry)
                    }
                    TextUtils.isEmpty(binding.edtCardCVV.text) || binding.edtCardCVV.text.length<3->{
                       binding.edtCardCVV.error = mPrefs.getLocalizedString("plsEnterValidCvv", R.string.pls_enter_valid_cvv)
                    }
                }
                null
            }
        }

        /**
         * Opening tells cardPaymentInteractor that the form is shown, but only for signed-in
         * users. Closing clears focus and the arrow state together.
         */
        fun toggleExpanded() {
            if(focusedViewHolder != this) {
                collapseViewHolder()
            }

            if (binding.clCardPayment.visibility == View.VISIBLE) {
                setExpanded(false)
                binding.clCardPayment.visibility = View.GONE
                focusedViewHolder = null
            } else if (binding.clCardPayment.visibility == View.GONE) {
                setExpanded(true)
                binding.clCardPayment.visibility = View.VISIBLE
                if(!isGuestCheckout){
                    cardPaymentInteractor.onCardPaymentExpanded()
                }
                focusedViewHolder = this
            }
        }
        /** The card brand's logo at the end of the card number field (none for null). */
        fun setCardBrandImage(cardBrandImage: Int?) {
            binding.etCardNumberCitrus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, cardBrandImage ?: 0, 0)
        }

        /**
         * Each setText fires that field's watchers, including the card-number watcher added in
         * init.
         */
        fun clearCardInputs() {
            binding.etCardNumberCitrus.setText("")
            binding.edtCardName.setText("")
            binding.edtCardExpiry.setText("")
            binding.edtCardCVV.setText("")
        }

        /**
         * True if any of the four fields holds non-blank text. False only when all four are empty
         * or blank.
         */
        fun hasCardInput(): Boolean {
            if (binding.etCardNumberCitrus.text.isNullOrBlank()) {
                if (binding.edtCardName.text.isNullOrBlank()) {
                    if (binding.edtCardExpiry.text.isNullOrBlank()) {
                        if (binding.edtCardCVV.text.isNullOrBlank()) {
                            return false
                        }
                    }
                }
            }
            return true
        }

        /**
         * Sends nothing when buildCardJson returns null, since its errors are already on screen.
         * For non-BIN methods, the offer stored under this row's method adds OFFER_ID. A missing
         * offer or offerId puts null, which org.json treats as removing the key, so the payload
         * then has no OFFER_ID.
         */
        fun submitCardPayment(paymentMethod: PaymentMethod) {
            val json = buildCardJson() ?: return
            paymentClickListener?.let { listener ->
                if (paymentMethod != PaymentMethod.CREDIT_DEBIT_CARD_FOR_BIN) {
                    val offer = bestOffersByMethod[paymentMethod]
                    json.put("OFFER_ID", offer?.offerId)
                }
                listener.payUsingCardDetails(json, isWhatsappChecked(binding.layoutWhatsappUpdates))
            }
        }

        /**
         * Reads only the DEBIT_CARD offer, whichever card method this row shows. With an offer,
         * its text and finalAmount are shown; a null finalAmount shows 0.0, and a value that fails
         * to convert is logged and replaced by the computed payable. Without an offer, the text is
         * cleared and the payable is recomputed, leaving out COD charges only for the BIN method.
         * executePendingBindings applies the binding variables at once.
         */
        fun updateCardOffer() {
            bestOffersByMethod[PaymentMethod.DEBIT_CARD]?.let { offer ->
                binding.offerText = offer.description
                val amount = try {
                    bestOffersByMethod[PaymentMethod.DEBIT_CARD]!!.finalAmount?.toDouble() ?: 0.0
                } catch (e: Exception) {
                    ExceptionLogger.logException(e)
                    calculatePayableAmount(mPrefs, isShippingExcluded = false, isIncludeCodCharges = paymentMethod != PaymentMethod.CREDIT_DEBIT_CARD_FOR_BIN)
                }
                binding.payAmount = mPrefs.getFormattedString("payAmount", R.string.pay_amount, "total" to IxdaRoUtility.getFormattedAmount(amount))
            } ?: run {
                binding.offerText = ""
                val amount = calculatePayableAmount(mPrefs, isShippingExcluded = false, isIncludeCodCharges = paymentMethod != PaymentMethod.CREDIT_DEBIT_CARD_FOR_BIN)
                binding.payAmount = mPrefs.getFormattedString("payAmount", R.string.pay_amount, "total" to IxdaRoUtility.getFormattedAmount(amount))
            }
            binding.executePendingBindings()
        }

        /**
         * Arrow state for the Compose header, flipped together with clCardPayment's visibility in
         * toggleExpanded.
         */
        private val expandedState = mutableStateOf(false)
        private fun isExpanded(): Boolean {
            return expandedState.value
        }

        private fun setExpanded(value: Boolean) {
            expandedState.value = value
        }

        /** The card row's header: its title and its best offer, if any. */
        @Composable
        private fun cardPaymentMethodContent(paymentMethod: PaymentMethod, holder: CardPaymentMethodViewHolder) {
            // The offer text is read when the header composes. bestOffersByMethod is a plain
            // HashMap, so changing it alone does not recompose the header; a rebind does.
            PaymentMethodHeader(paymentMethod.title, bestOffersByMethod[paymentMethod]?.description, holder.isExpanded())
        }

        /** The pay button pays with the card typed in, for the row's method. */
        private fun cardPayClickListener(binding: ItemPaymentOptionCardBinding, holder: CardPaymentMethodViewHolder) = object : Debounce() {
            override fun click(v: View) {
                // Uses the method the holder has at the time of the tap, so a rebound holder pays
                // with its new method.
                holder.paymentMethod?.let { holder.submitCardPayment(it) }
            }
        }

        /**
         * The BIN-series card: once as many digits as the shortest series are typed, a number of none of the
         * cart's series ([binSeries], from [minLength] to [maxLength] digits) is marked not valid for the offer.
         */
        private fun cardNumberTextWatcher(binding: ItemPaymentOptionCardBinding, minLength: Int, binSeries: List<String>, maxLength: Int) = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Each change re-reads the whole number. Below minLength the error is left as it was.
            // Example with series 1234 and 5678: 123 is not checked, 12345678 is cut to 1234 and
            // clears the error, and 9999 sets it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val number = binding.etCardNumberCitrus.cardNumber
                if (number.length >= minLength) {
                    val prefix = number.take(maxLength)
                    binding.etCardNumberCitrus.error = if (binSeries.any { prefix.startsWith(it) }) null
                        else mPrefs.getLocalizedString("plsEnterValidCardNum", R.string.pls_enter_valid_card_number)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        /**
         * Per-bind state is reset first: the previous BIN watcher is removed, so a recycled holder
         * keeps none from an earlier method. The BIN method hides the card form and generic header
         * and shows the bank layout; all other methods show the generic header. Labels, hints and
         * the pay amount are set on every bind, and an isSelected entry is opened.
         */
        fun bindTo(paymentMethod: PaymentMethod?, bestOffer: BestOffer?){
            this.paymentMethod = paymentMethod
            binSeriesWatcher?.let { binding.etCardNumberCitrus.removeTextChangedListener(it) }
            binSeriesWatcher = null

            when(paymentMethod) {
                PaymentMethod.CREDIT_DEBIT_CARD_FOR_BIN -> {
                    binding.clCardPayment.visibility = View.GONE
                    binding.composeGenericPaymentMethod.visibility = View.GONE
                    binding.editableDowntimeDummyLayout.visibility = View.VISIBLE
                    bindBinSeriesHeader(paymentMethod)
                    // The series come from the stored cart. No cart data, or no series, means no
                    // watcher is added.
                    val cartMasterResponse = mPrefs.shoppingCartMaster
                    cartMasterResponse?.getData()?.let {
                        it.getBinSeriesValues()?.let {list->
                            val minLength =list.minBinLength()
                            val maxLength = list.maxBinLength()
                            if (list.isNotEmpty()) {
                             // The watcher replaces any added on an earlier bind of this holder.
                             binSeriesWatcher = cardNumberTextWatcher(binding,minLength,list,maxLength).also {
                                    binding.etCardNumberCitrus.addTextChangedListener(it)
                                }
                            }
                        }
                    }
                }
                else -> {
                    binding.composeGenericPaymentMethod.visibility = View.VISIBLE
                    binding.editableDowntimeDummyLayout.visibility = View.GONE
                }
            }
            if(paymentMethod != null){
                binding.composeGenericPaymentMethod.setContent {
                    cardPaymentMethodContent(paymentMethod, this)
                }
                bindDowntimeWarning(binding.layoutDowntimeWarning, paymentMethod)
            }
            if(paymentMethod?.isSelected == true) {
                toggleExpanded()
            }
            binding.lblSecurity.text = mPrefs.getLocalizedString("secureDataEncryption", R.string.secure_data_encryption)
            binding.lblSecuryDetail.text = mPrefs.getLocalizedString("weGuaranteeSecurity", R.string.we_guarantee_security)
            binding.tvCardNameLabel.text = mPrefs.getLocalizedString("nameOnCard", R.string.name_card_camel)
            binding.edtCardName.hint = mPrefs.getLocalizedString("fullName", R.string.full_name)
            binding.tvCardNumLabel.text=mPrefs.getLocalizedString("cardNumber", R.string.card_number_camel)
            binding.etCardNumberCitrus.hint = mPrefs.getLocalizedString("enterCardNumber", R.string.enter_card_number)
            binding.tvCardExpiryLabel.text=mPrefs.getLocalizedString("expiryDate", R.string.expiry_date)
            binding.edtCardExpiry.hint=mPrefs.getLocalizedString("mmyy", R.string.mm_yy)
            binding.edtCardCVV.hint=mPrefs.getLocalizedString("cvv", R.string.cvv)
            // COD charges are included in the amount for every method except the BIN one, and also
            // when paymentMethod is null.
            val amount = calculatePayableAmount(mPrefs, isShippingExcluded = false, isIncludeCodCharges = paymentMethod != PaymentMethod.CREDIT_DEBIT_CARD_FOR_BIN)
            binding.payAmount = mPrefs.getFormattedString("payAmount", R.string.pay_amount, "total" to IxdaRoUtility.getFormattedAmount(amount))
            binding.mcbSaveCard.text=mPrefs.getLocalizedString("securelySaveCard", R.string.securely_save_card)
            if(shouldShowWhatsappUpdateLayout) {
                setupWhatsappUpdates(binding.layoutWhatsappUpdates)
            }
            setUpClickListeners()

        }

        /**
         * Looks up the cart's bank code in razorPayBankList and shows that bank's logo and name. A
         * code with no matching bank, or a bank without an image or name, falls back to the
         * method's icon and title. A cart with no bank entry at all gets the fallback header as
         * well.
         */
        private fun bindBinSeriesHeader(paymentMethod: PaymentMethod) {
            mPrefs.shoppingCartMaster?.getData()?.findBankNameBinSeries()?.let {
                if(it.value is String && (it.value as String).isNotBlank()){
                    val selectedBankCode = it.value
                    var bankLogo= ""
                    var bankName = ""
                    // Each lookup searches the list on its own, and each keeps its empty default
                    // when no bank has that code.
                    razorPayBankList
                        ?.firstOrNull { bank -> bank.code == selectedBankCode }?.let { bank ->
                            bankLogo = bank.imageUrl ?: ""
                        }
                    razorPayBankList
                        ?.firstOrNull { bank -> bank.code == selectedBankCode }?.let { bank ->
                            bankName = bank.name ?: ""
                        }
                    bindBankHeader(bankLogo,bankName,paymentMethod)
                }
            } ?: kotlin.run {
                bindBankHeader("","",paymentMethod)
            }
        }

        /**
         * A remote logo is loaded through imageLoaderGlide when given; otherwise the method's own
         * icon is shown. The discount line is set only when the cart yields a formatted discount,
         * and is emptied when that text is blank. tvAvailCartOffer shows the payable from
         * calculatePayableAmount with its default COD setting.
         */
        private fun bindBankHeader(bankLogo: String, bankName: String, paymentMethod:PaymentMethod) {
            if(bankLogo.isNotBlank()){
                imageLoaderGlide.loadImage(bankLogo,binding.ivOfferBank)
            }else{
                binding.ivOfferBank.setImageResource(paymentMethod.icon)
            }
            binding.tvThroughBankName.text = if(bankName.isNotBlank()){
                mPrefs.getFormattedString("Pay by {{bank}} Credit/Debit Cards", R.string.bin_series_bank_title,"bank" to bankName)
            }else{
                paymentMethod.title
            }
            mPrefs.shoppingCartMaster?.getData()?.formatDiscountAmount()?.let {
                binding.tvCartOfferData.text =  if(it.isNotBlank()){
                    mPrefs.getFormattedString("binSeriesDiscountMsg",R.string.bin_series_discount_message,"discount" to it)
                } else ""
            }
            val amount = calculatePayableAmount(mPrefs, isShippingExcluded = false)
            binding.tvAvailCartOffer.text = mPrefs.getFormattedString("payAmount", R.string.pay_amount, "total" to IxdaRoUtility.getFormattedAmount(amount))
        }

        private fun setUpClickListeners() {
            binding.btnCardPay.setOnClickListener(cardPayClickListener(binding,this))
        }
    }

    /**
     * Net banking row. A list of popular banks and a drop-down of all banks both feed one
     * selectedBank, which the pay button sends.
     */
    inner class NetBankingPaymentMethodViewHolder(private val binding: ItemNetbankingPaymentOptionBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener,
        NetBankingAdapter.OnItemClickListener,
        AdapterView.OnItemSelectedListener {

        override fun onClick(view: View) {
            toggleExpanded()

        }
        private var netBankingListAdapter: NetBankingListAdapter? = null
        private var color: Int = ContextCompat.getColor(binding.root.context, R.color.light_black_2)
        /**
         * Seeded in init and replaced by selectBank. It may stay null when razorPayBankList is
         * null or empty, and then the pay text falls back to the full payable.
         */
        private var selectedBank: PaymentMode.ChildPaymentMethod? = null
        /**
         * The popular subset shown in rvNbList. When it is empty, the list is hidden and the
         * drop-down alone picks the bank.
         */
        private var filteredBanks:ArrayList<PaymentMode.ChildPaymentMethod> = ArrayList()
        /**
         * The full child list. The drop-down is built from the same list, so a drop-down position
         * indexes it directly.
         */
        private var banks: ArrayList<PaymentMode.ChildPaymentMethod> = ArrayList()
        private var bestOffer: BestOffer? = null
        private val expandedState = mutableStateOf(false)

        /**
         * Starts with the first bank in razorPayBankList as the selection. The selection stays
         * null if that list exists but is empty.
         */
        init {
            binding.root.setOnClickListener(this)
            razorPayBankList?.let {
                selectedBank = it.firstOrNull()
            }
        }
        private fun isExpanded(): Boolean {
            return expandedState.value
        }

        private fun setExpanded(value: Boolean) {
            expandedState.value = value
        }

        /** The net banking row's header: its title, expanded or not. */
        @Composable
        private fun netBankingPaymentContent(paymentMethod: PaymentMethod, holder: NetBankingPaymentMethodViewHolder) {
            PaymentMethodHeader(paymentMethod.title, paymentMethod.downTime?.message, holder.isExpanded())
        }

        /** The pay button pays with the selected bank. */
        private fun netBankingPayClickListener(holder: NetBankingPaymentMethodViewHolder, binding: ItemNetbankingPaymentOptionBinding) = object : Debounce() {
            override fun click(v: View) {
                // onItemClick builds its payload from selectedBank alone, whatever view and
                // position it receives.
                holder.onItemClick(binding.btnPayNb, holder.bindingAdapterPosition)
            }
        }

        /** A popular bank picked from the list is the selected bank, and the other banks' drop-down goes back to its first entry. */
        private fun netBankingItemClickListener(binding: ItemNetbankingPaymentOptionBinding, holder: NetBankingPaymentMethodViewHolder): (PaymentMode.ChildPaymentMethod) -> Unit = { bank ->
            if (binding.spinnerOtherBanks.selectedItemPosition != 0) binding.spinnerOtherBanks.setSelection(0, false)
            holder.selectBank(bank)
        }
        /**
         * Disabling also dims the button to 40% alpha, so the state is visible as well as applied.
         */
        private fun setButtonEnabled(isEnabled: Boolean) {
            binding.btnPayNb.apply {
              if(isEnabled) {
                  alpha = 1f
                  this.isEnabled = true
              } else {
                  alpha = 0.4f
                  this.isEnabled = false
              }
            }
        }

        private fun getPayButtonText(selectedBank: PaymentMode.ChildPaymentMethod?) = mPrefs.getFormattedString("payAmount", R.string.pay_amount, "total" to getAmountText(selectedBank))
        /**
         * Uses the net banking offer for the selected bank's code, or for an empty code when no
         * bank is selected. It shows the offer's finalAmount (0.0 if that is null), or else the
         * payable with COD charges. Example: a bank whose offer has a finalAmount of 450 shows 450
         * formatted; a bank without an offer shows the full payable.
         */
        private fun getAmountText(selectedBank:PaymentMode.ChildPaymentMethod?):String {
            val offer = this.bestOffer?.getNetBankingOffer(selectedBank?.code ?: "")
            val finalPayableAmount = if (offer != null) {
                IxdaRoUtility.getFormattedAmount(offer.finalAmount?.toDouble() ?: 0.0)
            } else {
                getDefaultAmountText()
            }
            return finalPayableAmount
        }
        fun getDefaultAmountText():String {
            return IxdaRoUtility.getFormattedAmount(calculatePayableAmount(mPrefs, isShippingExcluded = false, isIncludeCodCharges = true))
        }

        /**
         * An entry flagged isDummyTitle disables pay, and any other bank enables it. The button
         * text always follows the new selection's offer.
         */
        private fun selectBank(selectedBank: PaymentMode.ChildPaymentMethod) {
            this.selectedBank = selectedBank
            if(selectedBank.isDummyTitle == true) {
              setButtonEnabled(false)
            } else {
                setButtonEnabled(true)
            }
            binding.btnPayNb.text =  getPayButtonText(selectedBank)
        }
        /**
         * Stores the offer, draws the header, wires the pay button and WhatsApp block and opens a
         * selected entry. It then builds the drop-down from all child banks and the list from the
         * popular ones. Without popular banks, the list is hidden and the button text uses
         * selectedBank, which may still be the first of razorPayBankList from init. The payment
         * locking footer is set last.
         */
        fun bindData(paymentMethod: PaymentMethod?, bestOffer: BestOffer?) {
            this.bestOffer = bestOffer
            if(paymentMethod != null){
                binding.composeGenericPaymentMethod.setContent {
                   netBankingPaymentContent(paymentMethod,this)
                }
                bindDowntimeWarning(binding.layoutDowntimeWarning, paymentMethod)
            }
            binding.btnPayNb.setOnClickListener(netBankingPayClickListener(this,binding))
            if(shouldShowWhatsappUpdateLayout){
                setupWhatsappUpdates(binding.layoutWhatsappUpdates)
            }
            if(paymentMethod?.isSelected == true) {
                toggleExpanded()
            }
            //Set bank spinner
            paymentMethod?.childPaymentMethods?.let { b ->
                NetBankingSpinnerAdapter(b,imageLoaderGlide).also { adapter ->
                    binding.spinnerOtherBanks.adapter = adapter
                    binding.spinnerOtherBanks.prompt = mPrefs.getLocalizedString("otherBanks", R.string.other_banks)
                    // Every bind starts the drop-down at its first entry, without animation.
                    binding.spinnerOtherBanks.setSelection(0,false)
                    binding.spinnerOtherBanks.onItemSelectedListener = this
                }
            }

            // The same list the drop-down adapter was built from, so positions match. A null child
            // list gives an empty list and skips the whole section.
            banks = paymentMethod?.childPaymentMethods ?: ArrayList()
            if (banks.isNotEmpty()) {
                binding.rvNbList.apply {
                    isNestedScrollingEnabled = false
                    layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
                    this.setHasFixedSize(true)
                }
                // The popular banks, as filterByCodes returns them for popularCodes. An empty list
                // is passed when popularCodes is null.
                filteredBanks = banks.filterByCodes(paymentMethod?.popularCodes ?: emptyList())
                if(filteredBanks.isNotEmpty()) {
                    // The list adapter gets the current offer and reports a pick through
                    // netBankingItemClickListener, which resets the drop-down and selects the bank
                    // here.
                    netBankingListAdapter = NetBankingListAdapter(bestOffer, mPrefs, imageLoaderGlide,paymentClickListener,netBankingItemClickListener(binding,this))
                    binding.rvNbList.adapter = netBankingListAdapter
                    netBankingListAdapter?.submitList(filteredBanks)
                } else {
                    binding.rvNbList.visibility = View.GONE
                    val firstItem = banks.firstOrNull()
                    if (firstItem != null && firstItem.isDummyTitle == true) {
                        setButtonEnabled(false)
                    }
                    // selectedBank may be null here, in which case getAmountText falls back to the
                    // full payable.
                    binding.btnPayNb.text = getPayButtonText(selectedBank)
                }
            }
            val message = paymentMethod?.paymentLockingMsg
            setupPaymentLockingMsg(message, binding.freeShippingFooter)
        }

        /**
         * Follows the same focus rules as the other rows. A holder with no position changes
         * neither visibility nor focus.
         */
        fun toggleExpanded() {
            if(focusedViewHolder != this) {
                collapseViewHolder()
            }
            if(bindingAdapterPosition != RecyclerView.NO_POSITION){
                if (binding.contentPaymentMethodNetbanking.visibility == View.VISIBLE) {
                    setExpanded(false)
                  binding.contentPaymentMethodNetbanking.visibility = View.GONE
                    focusedViewHolder = null
                } else if (binding.contentPaymentMethodNetbanking.visibility == View.GONE) {
                    setExpanded(true)
                   binding.contentPaymentMethodNetbanking.visibility = View.VISIBLE
                    focusedViewHolder = this
                }
            }
        }

        /**
         * Builds the net banking payload from selectedBank. A null code puts null, which org.json
         * treats as removing the key, so the payload then carries only method. A JSONException is
         * logged and nothing is sent.
         */
        override fun onItemClick(view: View, position: Int) {
            if(paymentClickListener != null) {
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("method","netbanking")
                    jsonObject.put("bank", selectedBank?.code)
                    paymentClickListener.payUsingNetBank(jsonObject,isWhatsappChecked(binding.layoutWhatsappUpdates))
                } catch (e: JSONException) {
                    ExceptionLogger.logException(e)
                }
            }
        }

        /**
         * banks and the drop-down share one list, so position indexes banks. A dummy-title entry
         * is ignored while the popular list has a selection (selectedPosition other than -1), so
         * the drop-down landing on such an entry keeps the bank picked from the list. Otherwise
         * the list mirrors the pick when it is shown, and the pick becomes selectedBank.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val bankItem = banks[position]

            if(bankItem.isDummyTitle == true && netBankingListAdapter?.selectedPosition != -1) {
                return
            }
            if(filteredBanks.isNotEmpty()) {
               netBankingListAdapter?.selectBank(bankItem)
            }
            selectBank(bankItem)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}

        /**
         * Updates in place without a rebind, so the open row and its selection stay as they are.
         * The pay button text is only refreshed on the next selectBank.
         */
        fun updateBestOffer(offers: BestOffer?) {
            bestOffer = offers
            netBankingListAdapter?.updateBestOffer(offers)
        }
    }


    /**
     * Gift card row with no section to open. Its header opens the gift card bottom sheet, and the
     * list below shows the applied cards from GiftCardViewModel.
     */
    inner class GiftCardPaymentViewHolder(private val binding: ItemPaymentOptionGiftCardBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        override fun onClick(view: View) {

        }
        /**
         * The title colour, kept as a resource id in Compose state, so setting it after setContent
         * still recolours the header.
         */
        private val colorState = mutableIntStateOf(R.color.colorAccentNew)
        private fun selectedColor():Int{
            return colorState.intValue
        }
        private fun setSelectedColor(value:Int) {
            colorState.intValue = value
        }

        /** The gift card row's header: its title, in the accent colour while a card can still be added; a tap opens the gift card sheet. */
        @Composable
        private fun giftCardPaymentContent(paymentMethod: PaymentMethod, adapter: PaymentMethodAdapter, holder: GiftCardPaymentViewHolder, payableAmount: Int) {
            // Example: with a payable of 0, or once maxGiftCardsReached is true, taps on the
            // header do nothing. The test uses the payable captured at bind.
            val canAddCard = payableAmount != 0 && !GiftCardViewModel.maxGiftCardsReached()
            PaymentMethodHeader(
                paymentMethod.title,
                GiftCardViewModel.usedCardsText.ifBlank { null },
                expanded = false,
                titleColor = colorResource(holder.selectedColor()),
                onClick = { if (canAddCard) adapter.giftCardBottomsheetInteractor.openGiftCardBottomSheet() }
            )
        }
        fun bindTo(paymentMethod: PaymentMethod?){
            Logger.d("inside bindTo of GiftCardPaymentViewHolder")
            // The payable is computed with COD charges and with isGiftCardExcluded false, then
            // truncated by toInt. A payable below 1, such as 0.5, becomes 0 and counts as nothing
            // to pay.
            val payableAmount = calculatePayableAmount(mPrefs, isShippingExcluded = false, isIncludeCodCharges = true, isGiftCardExcluded = false).toInt()
            if(paymentMethod != null){
                binding.composeGenericPaymentMethod.setContent {
                    giftCardPaymentContent(paymentMethod, this@PaymentMethodAdapter, this, payableAmount)
                }
            }

            // Accent while a card can still be added, grey otherwise. This is the same test as
            // canAddCard in the header.
            setSelectedColor(if(payableAmount != 0 && GiftCardViewModel.maxGiftCardsReached().not()) R.color.colorAccentNew else R.color.grey_81)

            if(GiftCardViewModel.maxGiftCardsReached()) {
                binding.layoutMaxGiftCardWarning.text = mPrefs.getLocalizedString("maxGiftCardWarning", R.string.max_5_gift_cards_bottomsheet)
                binding.layoutMaxGiftCardWarning.visibility = View.VISIBLE
            } else {
                binding.layoutMaxGiftCardWarning.visibility = View.GONE
            }
            Logger.d("Creating and setting adapter")
            // Reuses the adapter already on a recycled holder's list instead of replacing it on
            // every bind. A new one is made only when the list has none of this type.
            val adapter:AppliedGiftCardsAdapter = if(binding.rvAppliedGiftCards.adapter != null && binding.rvAppliedGiftCards.adapter is AppliedGiftCardsAdapter){
                binding.rvAppliedGiftCards.adapter as AppliedGiftCardsAdapter
            } else {
                AppliedGiftCardsAdapter(mPrefs = mPrefs, appliedGiftCardListener = appliedGiftCardListener)
            }
            binding.rvAppliedGiftCards.adapter = adapter
            adapter.submitList(GiftCardViewModel.usedGiftCards)
            binding.rvAppliedGiftCards.visibility = View.VISIBLE
        }
    }
    /**
     * Wallet row. Popular wallets appear in a list and all wallets in a drop-down, and both set
     * selectedWallet. The visibility of lblSelectWallet stands for "no real wallet chosen" and
     * blocks the pay button.
     */
    inner class WalletPaymentMethodViewHolder(private val binding: ItemPaymentOptionWalletBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener, AdapterView.OnItemSelectedListener {
        private var walletAdapter: WalletAdapter? = null
        private var selectedWallet: PaymentMode.ChildPaymentMethod? = null
        private var bestOffer: BestOffer? = null
        private var wallets: ArrayList<PaymentMode.ChildPaymentMethod> = ArrayList()
        private var walletList: ArrayList<PaymentMode.ChildPaymentMethod> = ArrayList()
        /**
         * The WhatsApp opt-in for wallet payments, kept here instead of read from the checkbox. It
         * starts as the flag, matching the checkbox that setupWhatsappUpdates ticks, and then
         * follows the checkbox's changes.
         */
        private var isWhatsappChecked = shouldShowWhatsappUpdateLayout

        override fun onClick(view: View) {
            itemClickListener?.onPaymentOptionClicked("wallet")
            if(bindingAdapterPosition != RecyclerView.NO_POSITION && itemClickListener != null) {
                toggleExpanded()
            }
        }
        private val expandedState = mutableStateOf(false)
        private fun isExpanded(): Boolean {
            return expandedState.value
        }

        private fun setExpanded(value: Boolean) {
            expandedState.value = value
        }

        /** The wallet row's header: its title, expanded or not. */
        @Composable
        private fun walletPaymentContent(paymentMethod: PaymentMethod, holder: WalletPaymentMethodViewHolder) {
            PaymentMethodHeader(paymentMethod.title, bestOffer?.description, holder.isExpanded())
        }

        init {
            binding.root.setOnClickListener(this)
        }
        /**
         * Same rule as the net banking row, but with wallet offers: the offer's finalAmount (0.0
         * if null), or else the full payable with COD charges.
         */
        private fun getWalletAmountText(wallet:PaymentMode.ChildPaymentMethod):String{
            val offer = this.bestOffer?.getWalletOffer(wallet.code ?: "")
            val finalPayableAmount = if (offer != null) {
                IxdaRoUtility.getFormattedAmount(offer.finalAmount?.toDouble() ?: 0.0)
            } else {
                getDefaultAmountText()
            }
            return finalPayableAmount
        }
        fun getDefaultAmountText():String {
            return IxdaRoUtility.getFormattedAmount(calculatePayableAmount(mPrefs, isShippingExcluded = false, isIncludeCodCharges = true))
        }
        /**
         * A dummy-title wallet shows the select-a-wallet label, and while that label is visible
         * the pay button sends nothing.
         */
        private fun applySelectedWallet(selectedWallet: PaymentMode.ChildPaymentMethod) {
            this.selectedWallet = selectedWallet
            if(selectedWallet.isDummyTitle == true) {
                binding.lblSelectWallet.visibility = View.VISIBLE
            } else {
                binding.lblSelectWallet.visibility = View.GONE
            }
            val finalPayableAmount = getWalletAmountText(selectedWallet)
            binding.btnOtherWallets.text = mPrefs.getFormattedString("payAmount", R.string.pay_amount, "total" to finalPayableAmount)

        }
        /**
         * wallets and bestOffer are stored first because the list, the button text and the
         * drop-down are built from them. An empty child list skips both the list and the
         * drop-down, leaving the button text as it was and selectedWallet unchanged.
         */
        fun bindTo(paymentMethod: PaymentMethod?, bestOffer: BestOffer?) {
            wallets = paymentMethod?.childPaymentMethods ?: ArrayList()
            this.bestOffer = bestOffer
            if(shouldShowWhatsappUpdateLayout) {
                setupWhatsappUpdates(binding.layoutWhatsappUpdates)
                binding.layoutWhatsappUpdates.btnMarketingUpdatesWhatsapp.setOnCheckedChangeListener { _, isChecked ->
                    this@WalletPaymentMethodViewHolder.isWhatsappChecked = isChecked
                }
            }
            if(paymentMethod?.isSelected == true) {
                toggleExpanded()
            }
            if(paymentMethod != null) {
                binding.composeGenericPaymentMethod.setContent {
                    walletPaymentContent(paymentMethod,this)
                }
                bindDowntimeWarning(binding.layoutDowntimeWarning, paymentMethod)
            }
            if (wallets.isNotEmpty()) {
                binding.rvOtherWalletsList.apply {
                    isNestedScrollingEnabled = false
                    layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
                    this.setHasFixedSize(true)
                }
                // The popular wallets, as filterByCodes returns them for popularCodes. When there
                // are none, the list is hidden and the drop-down alone picks the wallet.
                walletList = wallets.filterByCodes(paymentMethod?.popularCodes ?: emptyList())
                if(walletList.isNotEmpty()) {
                    // A wallet picked from the list becomes selected, and the drop-down goes back
                    // to position 0 when it shows a different wallet. The codes are compared
                    // case-sensitively, so the drop-down is left alone when both show the same
                    // code.
                    walletAdapter = WalletAdapter(walletList, bestOffer?.walletOffers, imageLoaderGlide,paymentClickListener,shouldShowWhatsappUpdateLayout,mPrefs) { selectedWallet ->
                        applySelectedWallet(selectedWallet)
                        val selectedItemPosition = binding.spinnerOtherWallets.selectedItemPosition
                        val selectedItem = binding.spinnerOtherWallets.selectedItem as PaymentMode.ChildPaymentMethod
                        if (selectedItemPosition != 0) {
                            val selectedCode = selectedItem.code
                            // Reset the spinner when another wallet is picked from the list
                            if (selectedCode != null && !selectedCode.equals(selectedWallet.code, ignoreCase = false)) {
                                binding.spinnerOtherWallets.setSelection(0)
                            }
                        }
                    }
                    binding.rvOtherWalletsList.adapter = walletAdapter
                } else {
                    binding.rvOtherWalletsList.visibility = View.GONE
                    val firstItem = wallets.firstOrNull()
                    if (firstItem != null && firstItem.isDummyTitle == true) {
                        binding.lblSelectWallet.visibility = View.VISIBLE
                    }
                    // wallets is not empty in this branch, so first() returns its first entry, and
                    // the button shows that wallet's amount.
                    binding.btnOtherWallets.text = mPrefs.getFormattedString("payAmount", R.string.pay_amount, "total" to getWalletAmountText(wallets.first()))

                }
                NetBankingSpinnerAdapter(wallets,imageLoaderGlide).also { adapter ->
                    binding.spinnerOtherWallets.adapter = adapter
                    binding.spinnerOtherWallets.prompt = mPrefs.getLocalizedString("otherWallets", R.string.other_wallets)
                    binding.spinnerOtherWallets.setSelection(0,false)
                    binding.spinnerOtherWallets.onItemSelectedListener = this
                }
            }
            // Pays only while the select-a-wallet label is hidden. A null wallet code puts null,
            // which org.json treats as removing the key.
            binding.btnOtherWallets.setOnClickListener(object :Debounce(){
                override fun click(v: View) {
                    Logger.d("wallet clicked ${selectedWallet?.code}")
                    if(binding.lblSelectWallet.visibility != View.VISIBLE) {
                        val jsonObject = JSONObject()
                        jsonObject.put("method", "wallet")
                        jsonObject.put("wallet",selectedWallet?.code)
                        paymentClickListener?.payUsingWallet(jsonObject,isWhatsappChecked)
                    }
                }
            })
            val message = paymentMethod?.paymentLockingMsg
            setupPaymentLockingMsg(message, binding.freeShippingFooter)
        }


        /**
         * Same focus rules as the other rows: the old row closes first, and a holder with no
         * position changes nothing.
         */
        fun toggleExpanded() {
            if(focusedViewHolder != this) {
                collapseViewHolder()
            }
            if(bindingAdapterPosition != RecyclerView.NO_POSITION) {
                if (binding.contentPaymentMethodWallet.visibility == View.VISIBLE) {
                    setExpanded(false)
                    binding.contentPaymentMethodWallet.visibility = View.GONE
                    focusedViewHolder = null
                } else if (binding.contentPaymentMethodWallet.visibility == View.GONE) {
                    setExpanded(true)
                    binding.contentPaymentMethodWallet.visibility = View.VISIBLE
                    focusedViewHolder = this
                }
            }
        }

        /**
         * The drop-down was built from wallets, so position indexes it. A dummy-title entry is
         * ignored while the list has a selection. Otherwise the wallet is applied and, when the
         * list is shown, mirrored there.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val walletItem = wallets[position]
            if(walletItem.isDummyTitle == true && walletAdapter?.selectedPosition != -1) {
                return
            }
            applySelectedWallet(walletItem)
            if(walletList.isNotEmpty()) {
                walletAdapter?.selectWallet(walletItem)
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}

        /**
         * Updates the list's offers in place. The button text keeps its amount until the next
         * applySelectedWallet.
         */
        fun updateBestOffer(bestOffer: BestOffer?) {
            this.bestOffer = bestOffer
            walletAdapter?.updateOffers(bestOffer?.walletOffers)
        }
    }

    /**
     * UPI row with the installed UPI apps listed by UpiAdapter and a UPI id entry. The holder is
     * also the VPAErrorCallback passed to payUsingVpa, so validation results for the id come back
     * here.
     */
    inner class UPIPaymentMethodViewHolder(private val binding: ItemPaymentOptionUpiBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener, PaymentMethodFragment.VPAErrorCallback {
        var upiAdapter: UpiAdapter? = null
            private set
        override fun onClick(view: View) {
            itemClickListener?.onPaymentOptionClicked("upi")
            if(bindingAdapterPosition != RecyclerView.NO_POSITION && itemClickListener != null) {
                toggleExpanded()
            }
        }
        private val expandedState = mutableStateOf(false)
        /**
         * Set to true when the row is bound as DOWN, which greys the header.
         */
        private val disabledState = mutableStateOf(false)
        private fun isExpanded(): Boolean {
            return expandedState.value
        }

        private fun isDisabled(): Boolean {
            return disabledState.value
        }
        private fun setExpanded(value: Boolean) {
            expandedState.value = value
        }

        private fun setDisabled(value: Boolean) {
            disabledState.value = value
        }

        /** The UPI row's header: its title, greyed while UPI is down. */
        @Composable
        private fun upiPaymentMethodContent(paymentMethod: PaymentMethod, holder: UPIPaymentMethodViewHolder) {
            PaymentMethodHeader(paymentMethod.title, paymentMethod.downTime?.message, holder.isExpanded(), enabled = !holder.isDisabled())
        }

        /** The UPI id typed in: the pay button is on for an id of the form name@bank. */
        private fun upiVpaWatcher(binding: ItemPaymentOptionUpiBinding) = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any '@' anywhere enables the button, so "a@" counts. Every edit also clears a
                // VPA error that is shown.
                binding.btnUpiPay.isEnabled = s?.contains('@') == true
                onVpaErrorDismissed()
            }

            override fun afterTextChanged(s: Editable?) {}
        }

        /** The UPI id's own button asks for the payment on that id (collect). */
        private fun upiSubmitClickListener(binding: ItemPaymentOptionUpiBinding, holder: UPIPaymentMethodViewHolder) = object : Debounce() {
            override fun click(v: View) {
                holder.requestUpiPayment()
            }
        }

        /** The row's pay button asks for the payment on the UPI id typed in (collect). */
        private fun upiPayClickListener(binding: ItemPaymentOptionUpiBinding, holder: UPIPaymentMethodViewHolder, paymentMethod: PaymentMethod?) = object : Debounce() {
            override fun click(v: View) {
                // A DOWN method's pay button sends nothing.
                if (paymentMethod?.downTime?.status != PaymentMethodStatus.DOWN) holder.requestUpiPayment()
            }
        }

        init {
            binding.root.setOnClickListener(this)
        }
        /**
         * A DOWN method neither opens nor closes, and returns before any other row is collapsed.
         */
        fun toggleExpanded() {
            val paymentMode = findPaymentMethod(bindingAdapterPosition)
            if(paymentMode?.downTime?.status == PaymentMethodStatus.DOWN)
                return
            else {
                if(focusedViewHolder != this) {
                    collapseViewHolder()
                }
                if(bindingAdapterPosition != RecyclerView.NO_POSITION){
                    if (binding.contentPaymentMethodUpi.visibility == View.VISIBLE) {
                        setExpanded(false)
                        binding.contentPaymentMethodUpi.visibility = View.GONE
                        focusedViewHolder = null
                    } else if (binding.contentPaymentMethodUpi.visibility == View.GONE) {
                        setExpanded(true)
                        binding.contentPaymentMethodUpi.visibility = View.VISIBLE
                        focusedViewHolder = this
                    }
                }
            }

        }

        /**
         * A DOWN method is disabled, shows the downtime text dimmed and returns early, so no app
         * list, pay listener or WhatsApp block is bound for it. Otherwise the app list is rebuilt
         * from the installed apps, the pay button shows the full payable, and the offer goes to
         * the new UpiAdapter after it is made.
         */
        fun bindTo(paymentMethod: PaymentMethod?, bestOffer: BestOffer?){
            if(paymentMethod != null){
                binding.composeGenericPaymentMethod.setContent {
                    upiPaymentMethodContent(paymentMethod,this)
                }
            }
            val paymentMethodStatus = paymentMethod?.downTime?.status
            if(paymentMethodStatus == PaymentMethodStatus.DOWN) {
                setDisabled(true)
                binding.lblDowntimeMessage.visibility = View.VISIBLE
                binding.lblDowntimeMessage.text = mPrefs.getLocalizedString("paymentMethodDisabledUpiMsg", R.string.payment_method_error_msg)
                binding.lblDowntimeMessage.alpha = 0.4f
                return
            }
            if(shouldShowWhatsappUpdateLayout) {
                setupWhatsappUpdates(binding.layoutWhatsappUpdates)
                // The WhatsApp checkbox also sets the consent flag that requestUpiPayment sends.
                binding.layoutWhatsappUpdates.btnMarketingUpdatesWhatsapp.setOnCheckedChangeListener { _, isChecked ->
                    upiAdapter?.setConsentChecked(isChecked)
                }
            }
            if(paymentMethod?.isSelected == true) {
                toggleExpanded()
            }
            paymentMethod?.let { bindDowntimeWarning(binding.layoutDowntimeWarning, it) }

            binding.rvUpiPublicAppsList.apply {
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
                this.setHasFixedSize(true)
            }
            val pacakgeManager = binding.root.context.packageManager
            // Queries the package manager on every bind, so the list reflects apps installed or
            // removed since the last bind.
            val childPaymentMethodItemList = filterInstalledApps(paymentMethod, pacakgeManager)
            upiAdapter = UpiAdapter(childPaymentMethodItemList, imageLoaderGlide, paymentClickListener, shouldShowWhatsappUpdateLayout,mPrefs,paymentMethod?.downTime,upiVpaWatcher(binding), upiSubmitClickListener(binding,this))
            binding.rvUpiPublicAppsList.adapter = upiAdapter
            binding.btnUpiPay.text = mPrefs.getFormattedString( "payAmount",R.string.pay_amount,"total" to IxdaRoUtility.getFormattedAmount(calculatePayableAmount(mPrefs, isShippingExcluded = false, isIncludeCodCharges = true)))
            binding.btnUpiPay.setOnClickListener(upiPayClickListener(binding,this,paymentMethod))
            upiAdapter?.updateBestOffer(bestOffer)
            val message = paymentMethod?.paymentLockingMsg
            setupPaymentLockingMsg(message, binding.freeShippingFooter)
        }

        /**
         * Keeps installed apps only: popular ones first in popularCodes order, then the rest in
         * their list order, then sortByPreference unless appPriority is an empty list. An app
         * counts as installed when both isPackageInstalled and isAppInstalled with its scheme say
         * so. Example: popularCodes [B, A] and children [A, B, C], all installed, give [B, A, C]
         * before sorting. A null method, or a null sort result, gives an empty list.
         */
        private fun filterInstalledApps(paymentMethod: PaymentMethod?, packageManager: PackageManager): List<PaymentMode.ChildPaymentMethod> {
            // The preference order is applied unless the method carries an empty app order
            val shouldSort = paymentMethod?.appPriority?.isNotEmpty() ?: true
            if (paymentMethod != null) {
                val retList: MutableList<PaymentMode.ChildPaymentMethod> = ArrayList()
                val popularApps = paymentMethod.popularCodes ?: emptyList()
                val allPublicApps: MutableList<PaymentMode.ChildPaymentMethod> = ArrayList()
                paymentMethod.childPaymentMethods?.let { allPublicApps.addAll(it) }
                for (s in popularApps) {
                    allPublicApps
                        .firstOrNull { it.code == s }?.let {

                            if (JuspayUtils.isPackageInstalled(
                                    packageManager,
                                    it.packageName ?: ""
                                )
                            ) {
                                val installedPackage = JuspayUtils.isAppInstalled(
                                    packageManager,
                                    it.packageName ?: "",
                                    it.androidScheme ?: ""
                                )
                                if (installedPackage) {
                                    Logger.d("erty Adding app : " + it.packageName + " in retList")
                                    // The popular app is added through copy(isIntentType = true)
                                    // and removed from the remaining list, so the second loop does
                                    // not add it again.
                                    retList.add(it.copy(isIntentType = true))
                                    Logger.d("erty Removing app : " + it.packageName + " from all apps")
                                    allPublicApps.remove(it)
                                }
                            }

                        }
                }
                for (i in allPublicApps) {
                    if (JuspayUtils.isPackageInstalled(packageManager, i.packageName ?: "")) {
                        val installedPackage = JuspayUtils.isAppInstalled(
                            packageManager,
                            i.packageName ?: "",
                            i.androidScheme ?: ""
                        )
                        if (installedPackage) {
                            Logger.d("erty Adding app : " + i.packageName + " in retList in second for loop")
                            // Here the entry itself is marked isIntentType before it is added.
                            i.isIntentType = true
                            retList.add(i)
                        }
                    }
                }
                Logger.d("erty retlist is $retList")
                val sortedList = if (shouldSort) retList.sortByPreference(mPrefs) else retList
                if (sortedList != null) return sortedList
            }
            val emptyAppList: MutableList<PaymentMode.ChildPaymentMethod> = ArrayList()
            if (shouldSort) emptyAppList.sortByPreference(mPrefs)
            return emptyAppList
        }


        /**
         * Sends the UPI id typed in UpiAdapter (an empty string when there is none) with consent
         * and the WhatsApp opt-in. It passes this holder so errors come back to
         * onVpaValidationFailed. Any exception while building or sending is logged.
         */
        fun requestUpiPayment() {
            Logger.d("BtnRequest upi clicked")
            val vpa = upiAdapter?.getVpa() ?: ""
            val jsonObject = JSONObject()
            try {
                jsonObject.put("vpa", vpa)
                jsonObject.put("method", "upi")
                jsonObject.put("consent", upiAdapter?.isConsentChecked())
                paymentClickListener?.payUsingVpa(jsonObject,isWhatsappChecked(binding.layoutWhatsappUpdates),this)
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
            }
        }

        /**
         * A blank message is ignored, so an existing error stays until the next edit clears it.
         */
        override fun onVpaValidationFailed(errorMessage: String) {
            Logger.d("koko Setting errormessage in invalidUpa $errorMessage")
            if(errorMessage.isNotBlank()){
                upiAdapter?.setVpaError(errorMessage)
            }
        }
        override fun onVpaErrorDismissed() {
            upiAdapter?.setVpaError(null)
        }
    }
    /**
     * SIMPL row. It opens only when simplEligibilityResponse says the payer is eligible, and it
     * pays with that response's token.
     */
    inner class SimplPaymentMethodViewHolder(private val binding: ItemPaymentOptionSimplBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        override fun onClick(view: View?) {
            if(simplEligibilityResponse?.isEligible == true) {
                if(bindingAdapterPosition != RecyclerView.NO_POSITION && itemClickListener != null) {
                    toggleExpanded()
                }
            }
        }
        fun toggleExpanded() {
            if(focusedViewHolder != this) {
                collapseViewHolder()
            }
            if (binding.contentSimplExpand.visibility == View.VISIBLE) {
                setExpanded(false)
               binding.contentSimplExpand.visibility= View.GONE
                focusedViewHolder = null
            } else if (binding.contentSimplExpand.visibility == View.GONE) {
                setExpanded(true)
                binding.contentSimplExpand.visibility = View.VISIBLE
                focusedViewHolder = this
            }

        }
        private val expandedState = mutableStateOf(false)
        private fun isExpanded(): Boolean {
            return expandedState.value
        }

        private fun setExpanded(value: Boolean) {
            expandedState.value = value
        }

        /** The Simpl row's header: its title, greyed unless Simpl took this payer. */
        @Composable
        private fun simplPaymentMethodContent(paymentMethod: PaymentMethod, holder: SimplPaymentMethodViewHolder) {
            // Reads the adapter's response, not bindTo's parameter of the same name.
            // onBindViewHolder passes that same field, so both are the same object.
            PaymentMethodHeader(paymentMethod.title, null, holder.isExpanded(), enabled = simplEligibilityResponse?.isEligible == true)
        }

        /** Simpl's terms under the row, their links opening. */
        private fun simplTermsClickListener(binding: ItemPaymentOptionSimplBinding, termsAndConditions: String): (TextView) -> Unit = { view ->
            view.text = HtmlCompat.fromHtml(termsAndConditions, HtmlCompat.FROM_HTML_MODE_LEGACY)
            view.movementMethod = LinkMovementMethod.getInstance()
        }

        /** The pay button pays with Simpl's token for this payer. */
        private fun simplPayClickListener(holder: SimplPaymentMethodViewHolder, binding: ItemPaymentOptionSimplBinding) = object : Debounce() {
            override fun click(v: View) {
                // A missing response sends a null token.
                paymentClickListener?.payUsingSimpl(simplEligibilityResponse?.token)
            }
        }


        init {
            binding.root.setOnClickListener(this)
        }
        /**
         * The terms are shown only when the localized text is not empty. The unavailable-reason
         * label is hidden on every bind.
         */
        fun bindTo(paymentMethod: PaymentMethod?,simplEligibilityResponse: SimplEligibilityResponse?){
            if(paymentMethod != null){
                binding.composeGenericPaymentMethod.setContent {
                    simplPaymentMethodContent(paymentMethod,this)
                }
            }
            val termsAndConditions = mPrefs.getLocalizedString("simplTermsAndConditions", R.string.simpl_terms_conditions)
          binding.tvSelectCod.showIf(
              termsAndConditions.isNotEmpty(),
              block = simplTermsClickListener(binding,termsAndConditions)
            )
            binding.lblSimplUnavailableReason.visibility = View.GONE
            if(paymentMethod?.isSelected == true) {
                toggleExpanded()
            }
            binding.btnPaySimpl.setOnClickListener(simplPayClickListener(this,binding))
            if(shouldShowWhatsappUpdateLayout) {
                setupWhatsappUpdates(binding.layoutWhatsappUpdates)
            }
        }
    }
    /**
     * true leaves only the gift card entry, matched by identity, in paymentMethods. first throws
     * NoSuchElementException if allPaymentMethods has no such entry, so this mode needs a gift
     * card method listed at construction. false restores everything captured then. Both redraw the
     * whole list.
     */
    fun setZeroRsMode(shouldSetZeroRsItems:Boolean) {
        if(shouldSetZeroRsItems) {
            paymentMethods.clear()
            paymentMethods.add(allPaymentMethods.first {
                it === PaymentMethod.GIFT_CARD
            })
            notifyDataSetChanged()
        } else {
            paymentMethods.clear()
            paymentMethods.addAll(allPaymentMethods)
            notifyDataSetChanged()
        }
    }
    /** A card number passes the Luhn check (12 to 19 digits). */
    private fun isValidCardNumber(cardNumber: String): Boolean {
        // Lengths outside 12..19, or any non-digit, fail before the sum is computed.
        if (cardNumber.length !in 12..19 || cardNumber.any { !it.isDigit() }) return false
        var sum = 0
        // Doubles every second digit from the right and subtracts 9 from doubled results above 9.
        // Example: in 100000000008, the 8 is at index 0 and the leading 1 at index 11 doubles to
        // 2, so the sum is 10 and the number passes. 100000000009 sums to 11 and fails.
        cardNumber.reversed().forEachIndexed { index, c ->
            var digit = c - '0'
            if (index % 2 == 1) {
                digit *= 2
                if (digit > 9) digit -= 9
            }
            sum += digit
        }
        return sum % 10 == 0
    }

    /** The rows show the payable amount (with the COD fee or gift cards): they are drawn again. */
    fun refreshPayableAmount() {
        // Rebinds every row, since most rows compute their pay text from calculatePayableAmount
        // when they bind. A rebind also reruns each bindTo's isSelected toggle.
        notifyDataSetChanged()
    }

    /** The brand logo of the card being typed in, from its BIN lookup (none while a new BIN is looked up). */
    fun setCardBrandImage(cardBrandImage: Int?) {
        cardViewHolder?.setCardBrandImage(cardBrandImage)
    }

    /** A card whose BIN is not eligible for the card offer shows none. */
    fun setCardOfferEligibility(isOfferEligible: Boolean?) {
        // Only an explicit true keeps the offer. false and null clear the DEBIT_CARD offer and
        // refresh the card row through updateBestOffer, provided DEBIT_CARD is in the list.
        if (isOfferEligible != true) updateBestOffer(null, PaymentMethod.DEBIT_CARD)
    }

    inner class ZeroPayableViewHolder(private val binding: FragmentZeroPayableBinding): RecyclerView.ViewHolder(binding.root) {
        init {
            // Makes the row wrap its content height. The cast relies on layoutPayable carrying
            // RecyclerView.LayoutParams.
            binding.layoutPayable.layoutParams = (binding.layoutPayable.layoutParams as RecyclerView.LayoutParams).apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        fun bindTo(){
            binding.lblPaymentInstructions.text = mPrefs.getLocalizedString("noPaymentRequired", R.string.no_payment_required)
            // The row shows the noPaymentRequired text and hides its own pay button.
            binding.btnPayNowZeroOrder.visibility = View.GONE
        }
    }
    /**
     * Returns null for header and saved-card entries, whose cast fails, and for positions outside
     * the list such as NO_POSITION, since both exceptions are caught.
     */
    private fun findPaymentMethod(position: Int): PaymentMethod? {
        var item: PaymentMethod? = null
        try {
            item = paymentMethods[position] as PaymentMethod
        } catch (e:Exception) {
        }
        return item
    }
    /** A payment row's header as the rows draw it: the method's title, a line under it, an arrow open or shut. */
    @Composable
    private fun PaymentMethodHeader(
        title: String,
        subtitle: String?,
        expanded: Boolean,
        enabled: Boolean = true,
        titleColor: Color = colorResource(R.color.light_black_2),
        onClick: (() -> Unit)? = null
    ) {
        // clickable comes before padding, so taps on the padded area count too. enabled only
        // changes alpha; whether taps do anything depends on onClick alone.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (enabled) 1f else 0.4f)
                .let { if (onClick != null) it.clickable(onClick = onClick) else it }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, color = titleColor)
                if (!subtitle.isNullOrBlank()) Text(text = subtitle, color = colorResource(R.color.warm_grey))
            }
            // The end glyph is one of two characters, chosen by expanded.
            Text(text = if (expanded) "\u02C4" else "\u02C5", color = colorResource(R.color.warm_grey))
        }
    }

    /** The generic row's pay button: Paytm pays through its SDK, any other method is confirmed with the WhatsApp opt-in. */
    private fun placeOrderClickListener(paymentMethod: PaymentMethod, adapter: PaymentMethodAdapter, adapterPosition: Int, binding: ItemPaymentOptionBinding) = object : Debounce() {
        // Both listeners are optional, and a missing one makes the tap do nothing.
        override fun click(v: View) {
            if (paymentMethod == PaymentMethod.PAYTM) {
                adapter.paymentClickListener?.payUsingPaytm()
            } else {
                adapter.itemClickListener?.onPaymentMethodConfirmed(paymentMethod, isWhatsappChecked(binding.layoutWhatsappUpdates))
            }
        }
    }

    private fun setupCommonPlaceOrderClickListener(binding: ItemPaymentOptionBinding, paymentMethod: PaymentMethod, adapterPosition: Int) {
        binding.layoutGenericPaymentMethod.btnPayNow.setOnClickListener(placeOrderClickListener(paymentMethod,this,adapterPosition,binding))
    }
    /**
     * A null or blank downtime message hides the warning; any other text is shown.
     */
    private fun bindDowntimeWarning(binding: LayoutDowntimeWarningBinding, paymentMethod: PaymentMethod){
        if(paymentMethod.downTime?.message.isNullOrBlank()) {
            binding.root.visibility=View.GONE
        }else{
            binding.lblDowntime.text = paymentMethod.downTime?.message ?: ""
            binding.root.visibility=View.VISIBLE
        }
    }

    /**
     * A null message hides the footer. Otherwise letIfNotBlank decides, and the footer is also
     * hidden whenever that call yields null.
     */
    private fun setupPaymentLockingMsg(paymentLockingMsg:String?, layoutFreeShipping: LayoutFreeShippingFooterPaymentBinding){
        paymentLockingMsg?.letIfNotBlank {paymentLockingMsgValue->
            layoutFreeShipping.bindPaymentLockingMsgContent(paymentLockingMsgValue)
        } ?: run {
            layoutFreeShipping.root.visibility=View.GONE
        }
    }
    /**
     * Every bind shows the block and ticks the checkbox again, so the opt-in starts as yes each
     * time a row is drawn.
     */
    private fun setupWhatsappUpdates(binding: LayoutWhatsappUpdatesBinding) {
        binding.lblMarketingWhatsappStatus.text = mPrefs.getLocalizedString("whatsappStatusUpdateMessage", R.string.whatsapp_status_update_message)
        binding.btnMarketingUpdatesWhatsapp.isChecked = true
        binding.root.visibility = View.VISIBLE
    }
    /**
     * Only GONE counts as not shown. A visible or INVISIBLE block returns its checkbox state.
     */
    private fun isWhatsappChecked(layoutWhatsapp: LayoutWhatsappUpdatesBinding):Boolean{
        return if(layoutWhatsapp.root.visibility == View.GONE) false else layoutWhatsapp.btnMarketingUpdatesWhatsapp.isChecked
    }
    inner class HeaderViewHolder(private val binding: ItemPaymentMethodHeaderLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTo(paymentMethod:PaymentMethodExtras.HeaderText){
            binding.fcvHeaderTv.text = paymentMethod.text
        }
    }

    /** The list's host (the payment methods screen names these onPaymentMethodClicked, onCardInputIncomplete, onItemClicked). */
    interface ItemClickListener {
        /**
         * The adapter calls only these three defaulted names. Each forwards to one of the abstract
         * methods below, which an implementer must provide.
         */
        fun onPaymentMethodConfirmed(paymentMethod: PaymentMethod?, isWhatsappCheckboxChecked: Boolean) = onPaymentMethodClicked(paymentMethod, isWhatsappCheckboxChecked)

        fun onCardNumberIncomplete() = onCardInputIncomplete()

        fun onPaymentOptionClicked(itemClicked: String) = onItemClicked(itemClicked)

        fun onPaymentMethodClicked(paymentMethod: PaymentMethod?, isWhatsappCheckboxChecked: Boolean)

        fun onCardInputIncomplete()

        fun onItemClicked(itemClicked: String?)
    }


  /**
   * Saved card row. It shows the card's label and image, a CVV field that turns pay on at 3 or
   * more characters, and the card's own offer from offersByCard.
   */
  inner class SavedCardViewHolder(private val binding: ItemSavedCardsBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        var savedCard: Card? = null
            private set
        var offer: BestOffer? = null
            private set
        private var cvvWatcher: TextWatcher? = null

        init{
            binding.root.setOnClickListener(this)
        }

        fun bindTo(savedCard: PaymentMethodExtras.SavedCard, offerData: BestOffer?) {
            val card = savedCard.card
            this.savedCard = card
            binding.tvNetbankingName.text = card?.short_label
            binding.etCvv.hint = mPrefs.getLocalizedString("enterCvv", R.string.enter_cvv)

            //       Insert card image here
            this.savedCard?.let {
                imageLoaderGlide.loadImage(it.imageUrl, binding.cardImage)
            }

            // Pay starts disabled on each bind, and the CVV watcher turns it on.
            setEnabledState(false)

            val amount = calculatePayableAmount(
                mPrefs,
                isShippingExcluded = false,
                isIncludeCodCharges = true
            )
            binding.btnPaySavedCard.text = mPrefs.getFormattedString(
                "payAmount",
                R.string.pay_amount,
                "total" to IxdaRoUtility.getFormattedAmount(amount)
            )

            // Runs after the plain payable text is set, so an offer's amount replaces it.
            setOffer(offerData)

            if(shouldShowWhatsappUpdateLayout) {
                setupWhatsappUpdates(binding.layoutWhatsappUpdates)
            }

            binding.btnPaySavedCard.setOnClickListener(savedCardPayClickListener(binding,this))
            cvvWatcher?.let { binding.etCvv.removeTextChangedListener(it) }
            cvvWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Replaces the watcher from any earlier bind of this holder.
                    setEnabledState(s != null && s.length >= 3)
                }

            }.also { binding.etCvv.addTextChangedListener(it) }
            binding.executePendingBindings()
        }



        fun setOffer(offer: BestOffer?) {
            this.offer = offer
            updateOfferAmount()
        }

        /**
         * With an offer, shows its description and pays its finalAmount, or the payable when that
         * is null or fails to convert. Without one, the offer line is hidden and the button keeps
         * the amount already set.
         */
        private fun updateOfferAmount() {
            offer?.let {
                binding.tvAppOffer.text = it.description
                binding.tvAppOffer.visibility = View.VISIBLE
                val amount = try {
                    it.finalAmount?.toDouble() ?: calculatePayableAmount(
                        mPrefs,
                        isShippingExcluded = false,
                        isIncludeCodCharges = true
                    )
                } catch (e: Exception) {
                    ExceptionLogger.logException(e)
                    calculatePayableAmount(
                        mPrefs,
                        isShippingExcluded = false,
                        isIncludeCodCharges = true
                    )
                }
                binding.btnPaySavedCard.text = mPrefs.getFormattedString(
                    "payAmount",
                    R.string.pay_amount,
                    "total" to IxdaRoUtility.getFormattedAmount(amount)
                )
            } ?: kotlin.run {
                binding.tvAppOffer.visibility = View.GONE
            }
        }

        override fun onClick(view: View?) {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION && itemClickListener != null) toggleExpanded()
        }

        /**
         * Any visibility other than VISIBLE opens the section. The radio button mirrors the open
         * state and focus follows it.
         */
        fun toggleExpanded() {
            if (focusedViewHolder != this) {
                collapseViewHolder()
            }
            if (binding.clExpandLayout.visibility == View.VISIBLE) {
                binding.clExpandLayout.visibility = View.GONE
                binding.rbtSavedCardOption.isChecked = false
                focusedViewHolder = null
            } else {
                binding.clExpandLayout.visibility = View.VISIBLE
                binding.rbtSavedCardOption.isChecked = true
                focusedViewHolder = this
            }
        }


        /**
         * Writes isEnabled only when the value changes.
         */
        private fun setEnabledState(enabled: Boolean) {
            if (enabled) {
                if (binding.btnPaySavedCard.isEnabled) return
                binding.btnPaySavedCard.isEnabled = true
            } else {
                if (binding.btnPaySavedCard.isEnabled.not()) return
                binding.btnPaySavedCard.isEnabled = false
            }
        }


        /** The pay button pays with the saved card and its offer. */
        private fun savedCardPayClickListener(binding: ItemSavedCardsBinding, holder: SavedCardViewHolder) = object : Debounce() {
            override fun click(v: View) {
                holder.savedCard?.let { submitPayment(it, holder.offer) }
            }
        }

     /**
      * A null payload (no CVV) sends nothing. The card object is passed alongside the JSON, which
      * carries no card number.
      */
     private fun submitPayment(card: Card, offer: BestOffer?) {
            val jsonObject = buildPaymentJson(card, offer?.offerId) ?: return
            paymentClickListener?.payUsingCard(jsonObject,isWhatsappChecked(binding.layoutWhatsappUpdates),card)
        }

     /**
      * Only an empty CVV is rejected here; the pay button itself needs 3 characters before it is
      * enabled. A null offerId leaves OFFER_ID out, because org.json removes a key that is put
      * with null.
      */
     private fun buildPaymentJson(card: Card, offerId: String?): JSONObject? {
            if(TextUtils.isEmpty(binding.etCvv.text)) {
                binding.etCvv.error = mPrefs.getLocalizedString("plsEnterValidCvv", R.string.pls_enter_valid_cvv)
            } else {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("card[name]", card.name_on_card)
                    jsonObject.put("card[expiry_month]", card.card_exp_month)
                    jsonObject.put("card[expiry_year]", card.card_exp_year)
                    jsonObject.put("card[cvv]", binding.etCvv.text.toString())
                    jsonObject.put("method", "card")
                    jsonObject.put("OFFER_ID", offerId)
                } catch (e: JSONException) {
                    ExceptionLogger.logException(e)
                }
                return jsonObject
            }
            return null
        }
    }

    /**
     * Replaces all saved-card offers, then redraws the first run of consecutive saved cards and
     * stops at the first other entry after them. Example: [header, saved, saved, UPI, saved]
     * redraws positions 1 and 2 and stops at 3.
     */
    fun updateSavedCardOffers(offersData: Map<String,BestOffer?>){
        offersByCard.clear();offersByCard.putAll(offersData)
        var foundRecords = 0
        for(i in paymentMethods.indices){
            if(paymentMethods[i] is PaymentMethodExtras.SavedCard){
                notifyItemChanged(i)
                foundRecords++
            }else{
                if(foundRecords>0){
                    break
                }
            }
        }
    }
    /**
     * Ignored unless the method is listed. The offer is stored first. DEBIT_CARD then updates the
     * remembered card row in place without a rebind. WALLET and NETBANKING update the focused row
     * of that kind in place, keeping its open state and selection. Any other case, including a
     * wallet or net banking row that is not focused, rebinds that one row.
     */
    fun updateBestOffer(bestOfferData: BestOffer?, paymentMethod: PaymentMethod){
        if(paymentMethods.contains(paymentMethod)){
            bestOffersByMethod[paymentMethod] = bestOfferData
            Logger.d("pospos viewholder position for card : ${indexOfPaymentMethod(paymentMethod)}")
            if(paymentMethod == PaymentMethod.DEBIT_CARD){
                cardViewHolder?.updateCardOffer()
            }else {
                if(paymentMethod == PaymentMethod.WALLET){
                    val viewHolder = focusedViewHolder
                    if(viewHolder is WalletPaymentMethodViewHolder){
                        viewHolder.updateBestOffer(bestOfferData)
                        return
                    }
                }
                if(paymentMethod == PaymentMethod.NETBANKING){
                    val viewHolder = focusedViewHolder
                    if(viewHolder is NetBankingPaymentMethodViewHolder){
                        viewHolder.updateBestOffer(bestOfferData)
                        return
                    }
                }
                notifyItemChanged(indexOfPaymentMethod(paymentMethod))
            }
        }
    }
    /**
     * Matches by identity, whereas contains in updateBestOffer uses equality. Returns -1 when the
     * method is absent.
     */
    private fun indexOfPaymentMethod(paymentMethod: PaymentMethod):Int {
        paymentMethods.forEachIndexed { index, paymentMethodInterface ->
            if(paymentMethodInterface === paymentMethod) {
                return index
            }
        }
        return -1
    }


    /**
     * Closes the focused row by calling its own toggle. That toggle sees itself focused, skips
     * this method and clears focusedViewHolder. Gift card, header and zero-payable holders never
     * set focus, so they need no case.
     */
    private fun collapseViewHolder() {
        when (val holder = focusedViewHolder) {
            is PaymentMethodViewHolder -> holder.toggleExpanded()
            is CashPaymentMethodViewHolder -> holder.toggleCodLayout()
            is CardPaymentMethodViewHolder -> holder.toggleExpanded()
            is NetBankingPaymentMethodViewHolder -> holder.toggleExpanded()
            is WalletPaymentMethodViewHolder -> holder.toggleExpanded()
            is UPIPaymentMethodViewHolder -> holder.toggleExpanded()
            is SimplPaymentMethodViewHolder -> holder.toggleExpanded()
            is CredViewHolder -> holder.toggleExpanded()
            is SavedCardViewHolder -> holder.toggleExpanded()
        }
    }
    /**
     * CRED row. It shows the payable and an optional discount, and its pay button hands the amount
     * computed at bind to onEffectiveAmountChanged.
     */
    inner class CredViewHolder(val binding: ItemPaymentOptionCredBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        // Cred state
        private val expandedState = mutableStateOf(false)
        /**
         * The payable from the last bind, COD charges included. The pay button sends this value,
         * not a fresh one.
         */
        var amount: Double = 0.0
            private set

        private fun isExpanded(): Boolean {
            return expandedState.value
        }

        private fun setExpanded(value: Boolean) {
            expandedState.value = value
        }

        /** The CRED row's header: its title, expanded or not. */
        @Composable
        private fun credPaymentMethodContent(paymentMethod: PaymentMethod, holder: CredViewHolder) {
            PaymentMethodHeader(paymentMethod.title, paymentMethod.layoutData?.discountText, holder.isExpanded())
        }

        /** The pay button pays the row's amount with CRED. */
        private fun credPayClickListener(adapter: PaymentMethodAdapter, holder: CredViewHolder) = object : Debounce() {
            override fun click(v: View) {
                adapter.paymentClickListener?.onEffectiveAmountChanged(isWhatsappChecked(holder.binding.layoutWhatsappUpdates), holder.amount)
            }
        }

        init {
            binding.root.setOnClickListener(this)
        }


        override fun onClick(p0: View?) {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION && itemClickListener != null) toggleExpanded()
        }

        fun toggleExpanded() {
            if (focusedViewHolder != this) {
                collapseViewHolder()
            }

            if (binding.expandedViewCred.visibility == View.VISIBLE) {
                setExpanded(false)
               binding.expandedViewCred.visibility = View.GONE
                focusedViewHolder = null
            } else if (binding.expandedViewCred.visibility == View.GONE) {
                setExpanded(true)
                binding.expandedViewCred.visibility = View.VISIBLE
                focusedViewHolder = this
            }
        }

        fun bindTo(paymentMethod: PaymentMethod?) {
            if (paymentMethod != null) {
                binding.composeGenericPaymentMethod.setContent {
                    credPaymentMethodContent(paymentMethod, this)
                }
            }
            if (paymentMethod?.isSelected == true) {
                toggleExpanded()
            }
            if (shouldShowWhatsappUpdateLayout) {
                setupWhatsappUpdates(binding.layoutWhatsappUpdates)
            }
            amount = calculatePayableAmount(mPrefs, isShippingExcluded = false, isIncludeCodCharges = paymentMethod != PaymentMethod.CREDIT_DEBIT_CARD_FOR_BIN)
            binding.payAmount =  mPrefs.getFormattedString("payAmount", R.string.pay_amount, "total" to IxdaRoUtility.getFormattedAmount(amount))

            // A null or empty discount text hides the discount block; any other text is shown.
            when (paymentMethod?.layoutData?.discountText) {
                null, "",
                -> {
                   binding.layoutDiscount.clDiscount.visibility = View.GONE
                }
                else -> {
                   binding.layoutDiscount.clDiscount.visibility = View.VISIBLE
                   binding.discountText = paymentMethod?.layoutData?.discountText ?: ""
                }
            }
            binding.btnCredPay.setOnClickListener(credPayClickListener(this@PaymentMethodAdapter,this))
        }
    }
}

/** The COD answer's message under the cash row. */
private fun ItemPaymentOptionCashBinding.codWarningMessage(message: String) {
    // Called from the cash row's bind only when COD is available and codMessage passes
    // letIfNotBlank.
    layoutCodWarning.text = message
    layoutCodWarning.visibility = View.VISIBLE
}

/** The method's payment locking message in the row's footer. */
private fun LayoutFreeShippingFooterPaymentBinding.bindPaymentLockingMsgContent(paymentLockingMsg: String) {
    // Called from setupPaymentLockingMsg with a message that passed letIfNotBlank. Otherwise
    // setupPaymentLockingMsg hides the footer itself.
    tvPaymentLockingMsg.text = paymentLockingMsg
    root.visibility = View.VISIBLE
}

/** The shortest and the longest of the cart's card series (BINs). */
private fun List<String>.minBinLength(): Int = minOfOrNull { it.length } ?: 0

/**
 * Both give 0 for an empty list. bindTo adds the watcher only for a non-empty list, so the 0 never
 * reaches cardNumberTextWatcher.
 */
private fun List<String>.maxBinLength(): Int = maxOfOrNull { it.length } ?: 0
