/*
 * A fragment whose four lateinit dependencies are set through the app component while it is
 * created. Its view is only an empty FrameLayout.
 */
package com.ixdaro.ecommerce.xostudio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/**
 * A content tab of the XO studio; the host tells its tabs apart by this type for the analytics
 * page name.
 */
class XoStudioFragment : BaseFragmentCustomer() {

    /**
     * The four fields stay unset until onCreate has run; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes after super.onCreate, so the base class's onCreate cannot use these
        // fields.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Returns a new frame with no id or children; the container argument is not used here.
        return FrameLayout(inflater.context)
    }
}
