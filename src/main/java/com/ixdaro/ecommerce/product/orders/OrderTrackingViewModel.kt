package com.ixdaro.ecommerce.product.orders

import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import javax.inject.Inject

class OrderTrackingViewModel @Inject constructor(
    private val orderListingRepository: OrderListingRepository,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    private val firebase: Firebase,
    private val facebookAnalytics: FacebookAnalytics
) : BaseViewModel()
