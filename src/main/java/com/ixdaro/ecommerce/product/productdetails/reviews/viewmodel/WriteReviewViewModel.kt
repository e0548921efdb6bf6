package com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

class WriteReviewViewModel(
    private val reviewItemId: String,
    private val mPrefs: SharedPreferencesManager,
    private val vendorCode: String?
) : BaseViewModel() {

    init {
        App.appComponent().inject(this)
    }

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore
}
