package com.ixdaro.ecommerce.product.category.sort_filter.filter.price

import android.os.Bundle
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import javax.inject.Inject

/** The price page of the listing's filter sheet. */
class FilterPriceFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var gson: Gson

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }
}
