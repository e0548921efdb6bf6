package com.ixdaro.ecommerce.common.bounty

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App

/** Bounty's contact sync page, the child BountyHomeFragment shows before the member's contacts are synced. */
class BountyContactSyncFragment : BaseFragmentCustomer() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectBountyContactSyncFragment(this)
    }

    companion object {
        fun newInstance() = BountyContactSyncFragment()
    }
}
