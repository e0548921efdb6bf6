/*
 * Dashboard fragment whose code only fills its image loader field from the app component when the
 * fragment is created.
 */
package com.ixdaro.ecommerce.product.myaccount.account.dashboard

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/** The member's reward level page of the dashboard. */
class LevelFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before any view callback, so the lateinit field is set by the time later steps
        // read it.
        App.appComponent().injectLevelFragment(this)
    }
}
