package com.ixdaro.ecommerce.common.bounty

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.share.BaseShareRepository
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/** Bounty's play page, the child BountyHomeFragment shows. */
class BountyPlayFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var provideShareRepository: BaseShareRepository

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    companion object {
        fun newInstance() = BountyPlayFragment()
    }
}
