package com.ixdaro.ecommerce.product.myaccount.editprofile

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/** Where the member edits their profile. */
class EditProfileFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    companion object {
        fun newInstance() = EditProfileFragment()
    }
}
