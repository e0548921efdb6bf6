package com.ixdaro.ecommerce.product.share

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App

/** The share screen (the "share" route): the trending looks and the member's own to share. */
class ShareFragment : BaseFragmentCustomer() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectShareFragment(this)
    }

    companion object {
        fun newInstance() = ShareFragment()
    }
}
