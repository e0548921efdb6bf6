/*
 * Shows a short-lived confirmation dialog after a promo code is auto-applied or a partnership
 * cashback coupon is used. newInstance puts the previous cart amount and partnership data into the
 * arguments bundle but sets the purpose only as a field. onViewCreated reads the arguments back
 * and fills the text views for that purpose. onStart makes the window transparent and starts a
 * five-second progress animation that closes the dialog when it ends. The pause, resume and
 * destroy callbacks pause, resume and cancel that one animator.
 */
package com.ixdaro.ecommerce.product.cart2

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.DialogPromoCodeAutoAppliedFeBinding
import org.parceler.Parcels

class PromoCodeAutoAppliedFEDialog : BaseDialogFragment() {

    /**
     * Not saved in the arguments, so an instance the system recreates, or one built without
     * newInstance, keeps null here and onViewCreated dismisses it.
     */
    private var dialogPurpose: DialogPurpose? = null

    private var binding: DialogPromoCodeAutoAppliedFeBinding? = null
    /**
     * Stays null until onViewCreated reads the arguments; a negative value means no amount was
     * given.
     */
    private var previousCartAmount: Double? = null
    /**
     * Created at most once per view by startProgressAnimation and driven by the lifecycle
     * callbacks below.
     */
    private var progressAnimator: android.animation.ObjectAnimator? = null
    private var partnershipData: PartnershipCouponCodePopupData? = null

    companion object {
        enum class DialogPurpose{
            PARTNERSHIP_COUPON_CASHBACK, AUTO_APPLY_PROMO_CODE
        }

        fun newInstance(
            dialogPurpose: DialogPurpose = DialogPurpose.AUTO_APPLY_PROMO_CODE,
            previousCartAmount: Double? = null,
            partnershipCouponCodePopupData : PartnershipCouponCodePopupData? = null
        ) : PromoCodeAutoAppliedFEDialog = PromoCodeAutoAppliedFEDialog().apply {
            val bundle = Bundle().apply {
                // A Bundle double cannot be null, so -1.0 marks a missing amount, and
                // updateAmountTexts treats any negative value that way.
                putDouble("previousCartAmount", previousCartAmount?: -1.0)
                // onViewCreated unwraps this under the same key.
                putParcelable("partnershipCouponCodeData", Parcels.wrap(partnershipCouponCodePopupData))
            }
            arguments = bundle
            this.dialogPurpose = dialogPurpose
        }
    }

    private fun updateAmountTexts() {
        binding?.apply {
            val productAmount = calculatePayableAmountDefaults(preferences())
            val previousCartAmount = this@PromoCodeAutoAppliedFEDialog.previousCartAmount
            // Without a previous cart amount, the original amount is the payable amount plus the user discount
            val productMrp = if (previousCartAmount == null || previousCartAmount < 0) {
                val couponDiscount = preferences().getAppliedPromoCode()?.userDiscount ?: 0.0
                productAmount + IxdaRoUtility.toSafeDouble(couponDiscount)
            } else {
                previousCartAmount
            }
            // Example: previous amount 500 and payable 450 give 50 saved; with no previous amount,
            // payable 450 plus a discount of 50 gives an original of 500, also 50 saved.
            val youSaved = productMrp - productAmount
            val cashback = IxdaRoUtility.toSafeDouble(preferences().getAppliedPromoCode()?.userCashback)

            tvCouponApplied.text = preferences().getFormattedString(
                "couponAppliedHighlighted",
                R.string.coupon_applied_highlighted,
                "coupon" to preferences().getAppliedCouponCode().toString()
            )
            tvAdditionalText.text = preferences().getLocalizedString(
                "promoDialogAdditionalText",
                R.string.promo_dialog_additional_text,
            )
            tvWoohooThanks.text = preferences().getLocalizedString("woohooThanks", R.string.woohoo_thanks)

            // Savings take priority, so when both savings and cashback are positive only the
            // savings text and the pay-instead-of line appear; with neither, all three views are
            // hidden.
            when {
                youSaved > 0 -> {
                    tvYouSaved.isVisible = true
                    tvAdditionalText.isVisible = true
                    tvPayInsteadOf.isVisible = true
                    tvYouSaved.text = preferences().getFormattedString(
                        "youSavedAmount",
                        R.string.you_saved_amount,
                        "amount" to IxdaRoUtility.formatPrice(youSaved)
                    )
                    tvPayInsteadOf.text = preferences().getFormattedString(
                        "payInsteadOf",
                        R.string.pay_instead_of,
                        "payableAmount" to IxdaRoUtility.formatPrice(productAmount),
                        "amount" to IxdaRoUtility.formatPrice(productMrp),
                    )
                }
                cashback > 0 -> {
                    tvYouSaved.isVisible = true
                    tvAdditionalText.isVisible = true
                    tvPayInsteadOf.isVisible = false
                    tvYouSaved.text = preferences().getFormattedString(
                        "gotACashbackMsg",
                        R.string.got_a_cashback_msg,
                        "amount" to IxdaRoUtility.formatPrice(cashback),
                    )
                }
                else -> {
                    tvYouSaved.isVisible = false
                    tvAdditionalText.isVisible = false
                    tvPayInsteadOf.isVisible = false
                }
            }
        }
    }

    private fun updateGiftCardTexts() {
        binding?.apply {
            tvCouponApplied.text = preferences().getLocalizedString("gcOrderCongratulationsText", R.string.gc_order_congrats_text)
            // Both texts come from the partnership data, so a null message or additional text
            // leaves that view empty.
            tvYouSaved.text = partnershipData?.message
            tvAdditionalText.text = partnershipData?.additionalText
            tvPayInsteadOf.visibility = View.GONE
            tvWoohooThanks.text = preferences().getLocalizedString("woohooThanks", R.string.woohoo_thanks)
        }
    }

    private fun startProgressAnimation() {
        // onStart runs each time the dialog returns to the foreground; this guard keeps a running
        // or paused animator from being replaced, and onResume resumes it instead.
        if (progressAnimator?.isStarted == true) return
        binding?.progressBar?.let {
            // With a single value, the bar animates from its current progress up to 100 over 5000
            // ms.
            progressAnimator = android.animation.ObjectAnimator.ofInt(it, "progress", 100).apply {
                duration = 5000
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // dismissAllowingStateLoss does not throw if the animation ends after the
                        // host has saved its state.
                        dismissAllowingStateLoss()
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                start()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without the container; the dialog window hosts the root view.
        binding = DialogPromoCodeAutoAppliedFeBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // An Android animator also delivers onAnimationEnd when cancelled, so this triggers
        // dismissAllowingStateLoss before the binding is cleared.
        progressAnimator?.cancel()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        progressAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        progressAnimator?.resume()
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background lets only the layout's own shape show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        startProgressAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // getDouble returns 0.0 if the key is absent, which counts as a real amount rather
            // than a missing one.
            previousCartAmount = it.getDouble("previousCartAmount")
            partnershipData = Parcels.unwrap(it.getParcelable("partnershipCouponCodeData"))
        }
        when (dialogPurpose) {
            null -> {
                // Without a purpose there is nothing to show, so the dialog closes right away.
                dismiss()
            }
            DialogPurpose.PARTNERSHIP_COUPON_CASHBACK -> {
                updateGiftCardTexts()
            }
            DialogPurpose.AUTO_APPLY_PROMO_CODE ->{
                updateAmountTexts()
            }
        }
    }

    /**
     * Replaces the default show so that any exception from the transaction, such as committing
     * after the host saved its state, is logged instead of propagating.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
    }
}
