package com.ixdaro.ecommerce.common.authentication.bottomsheet

import android.os.Bundle
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject

/**
 * The login sheet; DaggerAppComponent injects its base members, a fresh presenter, Gson, the image loader and
 * remote config. Nothing in the tree opens it yet.
 */
class AuthenticationBottomsheetFragment : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var authenticationBottomsheetPresenter: AuthenticationBottomsheetPresenter

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }
}
