package com.ixdaro.ecommerce.product.productdetails.v2changes.looks

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import javax.inject.Inject

/** The looks a product is used in; its host opens the look a user taps. */
class LooksSlider : BaseFragmentCustomer() {

    interface LooksInteractor {
        fun onLookClicked(slug: String, source: String)
    }

    @Inject
    lateinit var presenter: LooksSliderPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectLooksSlider2(this)
    }
}
