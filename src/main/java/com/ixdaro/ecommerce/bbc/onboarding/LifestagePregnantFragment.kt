package com.ixdaro.ecommerce.bbc.onboarding

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App

/** Onboarding step of a parent expecting a baby, pushed by ParentingLifestageFragment. */
class LifestagePregnantFragment : BaseFragmentCustomer() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectLifestagePregnantFragment(this)
    }

    companion object {
        fun newInstance() = LifestagePregnantFragment()
    }
}
