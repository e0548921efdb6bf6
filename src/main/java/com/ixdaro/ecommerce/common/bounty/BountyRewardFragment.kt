package com.ixdaro.ecommerce.common.bounty

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/** Bounty's reward history page, opened from BountyActivity. */
class BountyRewardFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectBountyRewardFragment(this)
    }

    companion object {
        fun newInstance() = BountyRewardFragment()
    }
}
