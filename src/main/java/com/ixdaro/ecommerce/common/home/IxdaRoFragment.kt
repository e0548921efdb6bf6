/*
 * Shows a brand landing page by embedding a NewWidgetFragment for a slug taken from the arguments,
 * and answers the HomeScreenContract.View callbacks that widgets make: routing, opening categories
 * and collections, login and sharing. Dependencies are injected in onCreate, and the page is built
 * in onViewCreated, which reads the arguments, swaps the child fragment into flWidget, logs the
 * landing event and, for the default slug only, registers brand and menu options. The presenter is
 * created lazily and unsubscribed in onDestroyView, and onStart refreshes the adapter built at the
 * end of onViewCreated.
 */
package com.ixdaro.ecommerce.common.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomerWidget
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.product.collection.CollectionDetailsFragment
import javax.inject.Inject

class IxdaRoFragment : BaseFragmentCustomerWidget(), HomeScreenContract.View {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore
    /**
     * Stays null until onViewCreated finishes, so the safe call in onStart does nothing before the
     * first view exists.
     */
    private var adapter: HomeScreenAdapter? = null
    private var slug: String? = null
    private var entryLocation: String? = null
    private var adobeEventData: AdobeEventData = AdobeEventData("")
    override val screenName: String = Screen.OTHERS.screenName
    /**
     * In this class the presenter is only used by the unsubscribe in onDestroyView, so it may be
     * first built there. Building it reads the injected gson and v2RemoteDataStore, so onCreate
     * must have run first.
     */
    private val homePresenter: HomePresenter by lazy {
        HomePresenter(this, gson, v2RemoteDataStore, mPrefs)
    }
    private val autoLoad: String = "true"
    private var widgets: List<Any> = ArrayList<Any>()
    private var widgetMap: HashMap<String, Any>? = HashMap<String, Any>()

    companion object {
        // The keys must match the ones read in onViewCreated. A null slug still stores its key, so
        // onViewCreated reads null instead of falling back to the default slug.
        fun newInstance(slug: String?, entryLocation: String?): IxdaRoFragment {
            val fragment = IxdaRoFragment()
            val args = Bundle()
            args.putString("ixdaro_slug", slug)
            args.putString("co.ho.mf.entry_location", entryLocation)
            fragment.arguments = args
            return fragment
        }

    }

    override fun navigateToRoute(routeData: String?) {
        Router.openJsonString((activity as? BaseActivityCustomer), routeData)
    }

    override fun refreshScreen() {
        // if the activity is a drawer activity, refresh its current fragment
        if (activity is DrawerActivity) {
            (activity as? DrawerActivity)?.refreshCurrentFragment()
        }
    }

    override fun openProductCategory(productCategoryId: String) {
        addFragment(ProductCategoryTabsFragment.newInstanceForCategory(productCategoryId))
    }

    override fun onFragmentResumed() {
        super.onFragmentResumed()
        widgetMap?.isEmpty()
    }

    override fun getAdobeEventData(): AdobeEventData {
        return adobeEventData
    }

    /**
     * Left empty because the presenter comes from the lazy property, so any presenter passed in
     * here is ignored.
     */
    override fun setPresenter(presenter: HomeScreenContract.Presenter?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated and before the presenter is first built, because both read
        // the injected fields.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onDestroyView() {
        // This runs before super, so the presenter is unsubscribed before the base class tears the
        // view down.
        homePresenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        firebase.trackScreenView("MG Brand Page")
    }

    override fun onStart() {
        super.onStart()
        adapter?.notifyDataSetChanged()
        WebEngageAnalytics.trackScreenNavigated("MG Brand Page")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are kept after reading, so a recreated view reads the same slug and entry
        // location again.
        if (arguments != null) {
            // Example: with no "ixdaro_slug" key, slug becomes "app-v2-android-pose-landing-page",
            // and that value also turns on the menu setup below.
            slug = if (arguments?.containsKey("ixdaro_slug") == true) {
                arguments?.getString("ixdaro_slug")
            } else {
                "app-v2-android-pose-landing-page"
            }
            entryLocation = if (arguments?.containsKey("co.ho.mf.entry_location") == true) {
                arguments?.getString("co.ho.mf.entry_location")
            } else {
                "Other"// If none specified default value will be Other
            }
        }

        val test = slug
        val data = getAdobeEventData()
        val newWidgetViewModel = NewWidgetFragmentParams(slug = test, adobeEventData = data, widgetTopSpacing = 0, useSwipeRefreshLayout = true, showUserHeader = false, recyclerviewBackgroundColor = null)
        val newWidgetFragment = NewWidgetFragment.newInstance(newWidgetViewModel)
        // Using replace swaps out any child already in flWidget, such as one restored after
        // recreation, so a second child is not stacked on top.
        childFragmentManager.beginTransaction().replace(R.id.flWidget, newWidgetFragment).commit()

        WebEngageAnalytics.trackLandingPageViewed("IxdaRo", entryLocation)
        if (slug == "app-v2-android-pose-landing-page") {
            App.setBrandName("brand")
            // The first option falls back to the string resource when the preference is unset. The
            // second is added only when its preference is non-empty.
            App.addMenuOption(getStringPref("ixdaroCollection", R.string.ixdaro_collection))
            if (mPrefs.getStringOrDefault("ixdaRoMenuOptions", "").isNotEmpty()) {
                App.addMenuOption(mPrefs.getStringOrDefault("ixdaRoMenuOptions", ""))
            }
        }

        // The host activity must be a BaseActivityCustomer, because this cast is not a safe cast
        // and throws on any other activity.
        adapter = HomeScreenAdapter(activity as BaseActivityCustomer, imageLoaderGlide, mPrefs, this, "IxdaRo", firebase, gson)
    }

    override fun openCollection(collectionSlug: String) {
        addFragment(CollectionDetailsFragment.newInstance(collectionSlug, "IxdaRo"))
    }

    override fun openLogin(fragmentName: String?) {
        // Nothing starts when the fragment has no context. A null fragmentName is sent as an empty
        // string, with request code 200.
        context?.let {
            startActivityForResult(AuthenticationActivity.createFragmentIntent(it, DrawerActivity.LOGIN_FROM.DRAWER, fragmentName ?: "", "GlammInsider Dashboard"), 200)
        }
    }

    override fun shareWidget(shareUrl: String?, imageUrl: String?, label: String?, slug: String?, widgetType: String?): Unit {
        // Does nothing when the URL or the type is blank, so no share sheet opens.
        if (shareUrl.isNullOrBlank() || widgetType.isNullOrBlank()) {
            return
        }

        (activity as? BaseActivityCustomer)?.baseShareViewModel?.let {
            // Example: LooksAdapter passes "lookbook", which maps to ShareType.LOOKBOOK, while any
            // unknown type maps to ShareType.DEFAULT.
            val type = when (widgetType) {
                "page" -> ShareType.PAGE
                "lookbook" -> ShareType.LOOKBOOK
                "video" -> ShareType.VIDEO
                else -> ShareType.DEFAULT
            }
            it.prepareShare(type, ShareBottomSheetConfig(shareName = label, shareUrl = shareUrl, slug = slug, imageUrlToLoad = imageUrl, screenName = "MG Brand Page"))
        }
    }

    override fun onContentLoaded() {
    }
}
