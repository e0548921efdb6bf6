package com.ixdaro.ecommerce.common.bounty

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App

/** Bounty's Glamm points page, opened from BountyActivity. */
class BountyGPFragment : BaseFragmentCustomer() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    companion object {
        fun newInstance() = BountyGPFragment()
    }
}
