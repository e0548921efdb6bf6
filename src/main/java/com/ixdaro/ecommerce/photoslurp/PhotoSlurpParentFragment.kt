/*
 * A fragment whose only work of its own is to have its Gson field filled by the app component in
 * onCreate, right after the base class's setup.
 */
package com.ixdaro.ecommerce.photoslurp

import android.os.Bundle
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import javax.inject.Inject

/** Host of the photo feed's list and detail pages. */
class PhotoSlurpParentFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var gson: Gson

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectPhotoSlurpParentFragment(this)
    }
}
