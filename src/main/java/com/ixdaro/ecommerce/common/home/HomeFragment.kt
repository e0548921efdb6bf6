/*
 * Builds a NewWidgetFragment inside R.id.flWidget from the slug, title and vendor code that
 * onCreate reads from the arguments. onViewCreated adds that child only once. onResume puts any
 * passed title on the activity.
 */
package com.ixdaro.ecommerce.common.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import javax.inject.Inject

/**
 * The home screen: the home widget page (or, when opened for one, another widget page) in a
 * NewWidgetFragment, which loads the page's widgets and routes their taps.
 */
class HomeFragment : BaseFragmentCustomer() {

    companion object {
        /**
         * Default slug. Any instance built without ARG_SLUG, including every one from newInstance,
         * shows this page and counts as the home tab.
         */
        const val HOME_SLUG = "app-v2-android-homepage"
        private const val ARG_VENDOR_CODE = "vendorCode"
        private const val ARG_SLUG = "home_slug"
        private const val ARG_TITLE = "home_title"

        /**
         * Even a null vendor code is put in a Bundle, so these instances always have non-null
         * arguments.
         */
        fun newInstance(vendorCode: String? = null): HomeFragment = HomeFragment().apply {
            arguments = Bundle().apply { putString(ARG_VENDOR_CODE, vendorCode) }
        }

        /** Another widget page (a personalized page, a widget's own page) shown the way home is. */
        fun newInstanceForPage(slug: String, title: String?): HomeFragment = HomeFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SLUG, slug)
                putString(ARG_TITLE, title)
            }
        }
    }

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    private var slug: String = HOME_SLUG
    private var title: String? = null
    private var vendorCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        // Arguments are absent when the fragment is made through its bare constructor. Then slug
        // stays HOME_SLUG and title and vendorCode stay null.
        arguments?.let {
            slug = it.getString(ARG_SLUG) ?: HOME_SLUG
            title = it.getString(ARG_TITLE)
            vendorCode = it.getString(ARG_VENDOR_CODE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a recreation the child manager already holds the NewWidgetFragment, so a new one
        // is added only when none is there. This keeps the page from being added and loaded twice.
        if (childFragmentManager.findFragmentById(R.id.flWidget) == null) {
            // The analytics name is "home" for the home page and the slug otherwise. For example,
            // a page opened with slug "x" reports "x".
            val params = NewWidgetFragmentParams(
                slug = slug,
                adobeEventData = AdobeEventData(if (isHomeTabSelected()) "home" else slug),
                vendorCode = vendorCode,
                useSwipeRefreshLayout = true
            )
            childFragmentManager.beginTransaction()
                .replace(R.id.flWidget, NewWidgetFragment.newInstance(params))
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume, so coming back from another screen restores this page's
        // title. Instances without a title leave the activity's title as it is.
        title?.let { activity?.title = it }
    }

    /** Whether this is the home page itself rather than another page shown through it. */
    fun isHomeTabSelected(): Boolean = slug == HOME_SLUG
}
