/*
 * Hosts the LIT widget page. onCreate injects the dependencies, onCreateView inflates the
 * fragment_home layout, and onViewCreated adds a NewWidgetFragment once into R.id.flWidget, with a
 * fixed slug and "LIT" as its analytics name.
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
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import javax.inject.Inject

/**
 * The LIT brand's landing page (route "lit", drawer position 56): its widget page in a NewWidgetFragment,
 * the way the other brand pages (IxdaRoFragment, CelebrityFragment) show theirs.
 */
class LitFragment : BaseFragmentCustomer() {

    companion object {
        /**
         * A fixed slug. HomeFragment reads its slug from the arguments, but this fragment takes no
         * arguments.
         */
        const val LIT_SLUG = "app-v2-android-lit-landing-page"

        fun newInstance(): LitFragment = LitFragment()
    }

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    /**
     * Reuses HomeFragment's layout, which supplies the R.id.flWidget container the child is placed
     * in below.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when the child manager already holds the widget fragment after a recreation, so
        // the page is not added and loaded twice.
        if (childFragmentManager.findFragmentById(R.id.flWidget) == null) {
            val params = NewWidgetFragmentParams(slug = LIT_SLUG, adobeEventData = AdobeEventData("LIT"), useSwipeRefreshLayout = true)
            childFragmentManager.beginTransaction().replace(R.id.flWidget, NewWidgetFragment.newInstance(params)).commit()
        }
    }
}
