package com.ixdaro.ecommerce.product.search

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.userdb.UserDatabase
import javax.inject.Inject

/** The blog results of a search (a tab of BlogSearchActivity). */
class BlogsSearchFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var userDatabase: UserDatabase

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectBlogsSearchFragment(this)
    }

    companion object {
        fun newInstance(searchText: String, isSearchTag: Boolean) = BlogsSearchFragment().apply {
            arguments = bundleOf("searchText" to searchText, "isSearchTag" to isSearchTag)
        }
    }
}
