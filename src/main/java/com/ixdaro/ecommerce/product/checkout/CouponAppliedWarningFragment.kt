/*
 * Shows a dialog with the cart total after a coupon and the coupon code, and lets the user either
 * apply it or drop it. onCreate reads the coupon code, cart total, discount amount and optional
 * free-product details from the arguments, and takes the target fragment as the listener.
 * onViewCreated fills in the texts and wires the buttons. Either choice first dismisses the dialog
 * and then, only if a listener exists, calls unSubscribeToDispose and reports onDiscountApplied
 * with the stored values or onCouponRemoved.
 */
package com.ixdaro.ecommerce.product.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility

import kotlinx.android.synthetic.main.fragment_coupon_applied.*

import java.util.Locale

class CouponAppliedWarningFragment : BaseDialogFragment() {

    private var couponCode: String? = null
    /**
     * Each of these fields keeps its default (null, 0.0 or 0) when its argument key is missing or
     * there are no arguments.
     */
    private var cartTotal: Double = 0.0
    private var discountAmount: Double = 0.0

    private var freeProductType: Int = 0
    private var productOrCategoryIds: LongArray? = null

    private var listener: OnDiscountAppliedInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
        arguments?.let {
            if (it.containsKey(ARG_PARAM1)) {
                couponCode = it.getString(ARG_PARAM1)
            }
            if (it.containsKey(ARG_PARAM2)) {
                cartTotal = it.getDouble(ARG_PARAM2)
            }
            if (it.containsKey(ARG_PARAM_DISCOUNT_AMOUNT)) {
                discountAmount = it.getDouble(ARG_PARAM_DISCOUNT_AMOUNT)
            }
            if(it.containsKey(ARG_PARAM_FREE_PROD_TYPE)){
                freeProductType = it.getInt(ARG_PARAM_FREE_PROD_TYPE)
                // The product or category ids are read only inside the free-product-type branch,
                // so a list passed without ARG_PARAM_FREE_PROD_TYPE is ignored and stays null.
                if(it.containsKey(ARG_PARAM_PRODUCT_OR_CATEGORY_LIST)){
                    productOrCategoryIds = it.getLongArray(ARG_PARAM_PRODUCT_OR_CATEGORY_LIST)
                }
            }
        }
        // Without a target fragment implementing the listener, both buttons still dismiss the
        // dialog but report nothing.
        if (targetFragment is OnDiscountAppliedInteractionListener) {
            listener = targetFragment as OnDiscountAppliedInteractionListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.fragment_coupon_applied, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so the destroyed dialog no longer holds the target fragment through this field.
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // Full width with height fitted to the content, and a touch outside the dialog does not
        // close it.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The total is formatted by IxdaRoUtility.formatPrice and then put into the
        // updated_cart_msg template with Locale.ENGLISH instead of the device locale.
        tvDiscountApplied.text = String.format(
            Locale.ENGLISH,
            getString(R.string.updated_cart_msg),
            IxdaRoUtility.formatPrice(cartTotal)
        )
        tvCouponCode.text = couponCode
        // Both btnCancel and btnCancelApplyCoupon take the same path and remove the coupon.
        btnCancel.setOnClickListener { onCancelCoupon() }
        btnCancelApplyCoupon.setOnClickListener { onCancelCoupon() }
        btnConfirmApplyCoupon.setOnClickListener { onApplyCoupon() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onCancelCoupon() {
        this.dismiss()
        listener?.let {
            unSubscribeToDispose()
            it.onCouponRemoved()
        }
    }

    private fun onApplyCoupon() {
        this.dismiss()
        listener?.let {
            unSubscribeToDispose()
            it.onDiscountApplied(freeProductType, discountAmount, productOrCategoryIds, couponCode)
        }
    }

    /**
     * Implemented by the target fragment; productOrCategoryIds and couponCode arrive as null when
     * those arguments were not given.
     */
    interface OnDiscountAppliedInteractionListener {
        fun onDiscountApplied(freeProductType: Int, discountAmount: Double, productOrCategoryIds: LongArray?,couponCode: String?)
        fun onCouponRemoved()
    }

    /**
     * The two free-product keys are public, and the other argument keys are private to this class.
     */
    companion object {
        private const val ARG_PARAM_DISCOUNT_AMOUNT = "discount_amount_coupon"

        const val ARG_PARAM_FREE_PROD_TYPE = "pr.ch.cawf.add_free_product_type"
        const val ARG_PARAM_PRODUCT_OR_CATEGORY_LIST = "pr.ch.cawf.product_or_category_list"
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

    }
}
