package com.ixdaro.ecommerce.product.lookbook

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

/** The looks' page (the "lookbook" route), in the wall (isForXo) or alone. */
class LookbookContainerFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    companion object {
        fun newInstance(isForXo: Boolean) = LookbookContainerFragment().apply {
            arguments = bundleOf("isForXo" to isForXo)
        }
    }
}
