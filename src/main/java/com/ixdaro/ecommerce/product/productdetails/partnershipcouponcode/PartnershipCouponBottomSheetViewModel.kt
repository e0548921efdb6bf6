package com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.v2.cart.models.CouponList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

/** Checks the partnership coupon the user came with against the product shown. */
class PartnershipCouponBottomSheetViewModel @Inject constructor(
    private val repository: PartnershipCouponBottomSheetRepository
) : BaseViewModel() {

    private var couponCode: String? = null
    private var productSku: String = ""

    private val couponResult = MutableLiveData<Result<CouponList>>()
    val couponResultLiveData: LiveData<Result<CouponList>> = couponResult

    /** The checked coupon's prices, and the error of a failed check, as the product page collects them. */
    private val couponPrice = MutableStateFlow<CouponList?>(null)
    private val couponError = MutableStateFlow<String?>(null)

    fun couponPriceFlow(): StateFlow<CouponList?> = couponPrice

    fun couponErrorFlow(): StateFlow<String?> = couponError

    fun setCouponCode(couponCode: String?) {
        this.couponCode = couponCode
    }

    /** The coupon code set for the check, as the product page reads it when it leaves. */
    val couponName: String? get() = couponCode

    /** Checks a discount code a link brought (the page's price from the link). */
    fun applyDiscountCode(code: String?) {
        setCouponCode(code)
        applyCouponCode()
    }

    fun setProductSku(productSku: String) {
        this.productSku = productSku
    }

    /** Does nothing without a coupon code. */
    fun applyCouponCode() {
        val code = couponCode?.takeIf { it.isNotBlank() } ?: return
        couponResult.value = Result.loading()
        repository.validateCoupon(productSku, code)
            .onEach { couponResult.value = Result.success(it); couponPrice.value = it }
            .catch {
                // the server's own reason (its error body's message), as NetworkUtil reads it
                val message = NetworkUtil.getErrorMessage(it)
                couponResult.value = Result.error(message, throwable = it); couponError.value = message
            }
            .launchIn(viewModelScope)
    }
}
