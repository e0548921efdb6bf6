package com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.v2.cart.models.CouponList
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

    fun setCouponCode(couponCode: String?) {
        this.couponCode = couponCode
    }

    fun setProductSku(productSku: String) {
        this.productSku = productSku
    }

    /** Does nothing without a coupon code. */
    fun applyCouponCode() {
        val code = couponCode?.takeIf { it.isNotBlank() } ?: return
        couponResult.value = Result.loading()
        repository.validateCoupon(productSku, code)
            .onEach { couponResult.value = Result.success(it) }
            .catch { couponResult.value = Result.error(it.message, throwable = it) }
            .launchIn(viewModelScope)
    }
}
