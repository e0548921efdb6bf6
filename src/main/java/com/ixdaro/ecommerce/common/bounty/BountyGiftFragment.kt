package com.ixdaro.ecommerce.common.bounty

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/** Bounty's gift history page, opened from BountyActivity. */
class BountyGiftFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectBountyGiftFragment(this)
    }

    companion object {
        fun newInstance() = BountyGiftFragment()
    }
}
