/*
 * Hosts a focus group page. It reads a slug and an entry location from its arguments, embeds a
 * NewWidgetFragment for that slug in R.id.flWidget, and logs a load event. Dependencies are
 * injected in onCreate, before onViewCreated builds a HomeScreenAdapter. The lazy presenter also
 * reads those injected dependencies when it is first used. Most HomeScreenContract.View callbacks
 * are empty here, so navigation, login, collection and share requests sent to this view do
 * nothing. The same AdobeEventData instance is returned to the base class and also handed to the
 * child fragment.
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
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.analytics.adobe.TVCAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import javax.inject.Inject

class FocusGroupFragment : BaseFragmentCustomerWidget(), HomeScreenContract.View {



    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var v2RemoteDataStore : V2RemoteDataStore

    /**
     * Stays null until onViewCreated builds it.
     */
    private var adapter: HomeScreenAdapter? = null

    /**
     * Null until onViewCreated runs with arguments present. It becomes "" when the key is missing.
     */
    var focusGroupSlug: String? = null

    /** The focus group page's slug (the container titles the page by it). */
    fun getSlug(): String? = focusGroupSlug
    /**
     * Falls back to "Other" when the key is absent.
     */
    private var entryLocation :String?= null

    /**
     * One instance is shared: getAdobeEventData returns it and the embedded NewWidgetFragment
     * receives it through its params.
     */
    private val adobeEventData: AdobeEventData = AdobeEventData(
        "FOCUS_GROUP", AdobeAnalytics.pagePrefix.plus("|focusGroup"), AdobeAnalytics.pagePrefix.plus("|focusGroup"), "Focus group", "Focus group", "Focus group", ""
    )
    override val screenName: String = Screen.OTHERS.screenName

    override fun onEmpty() {
    }

    override fun getAdobeEventData(): AdobeEventData = adobeEventData

    override fun openProductCategory(productCategoryId: String) {
    }

    override fun navigateToRoute(routeData: String?) {

    }

    override fun refreshScreen() {
        // Explicitly runs HomeScreenContract.View's default implementation.
        super<HomeScreenContract.View>.refreshScreen()
        if (widgetCache.isNullOrEmpty()) {
            //do nothing
        }
    }

    override fun openCollection(collectionSlug: String) {
    }

    override fun openLogin(fragmentName: String?) {
    }

    override fun setPresenter(presenter: HomeScreenContract.Presenter?) {
    }

    //region presenter instance
    private val presenter: HomePresenter by lazy {
        // Built on first access, using the fields injected in onCreate.
        HomePresenter(this,gson,v2RemoteDataStore,mPrefs)
    }
    //endregion

    private val items = ArrayList<Any>()
    private val widgetCache = HashMap<String, Any>()

    override fun shareWidget(shareUrl: String?, imageUrl: String?, label: String?, slug: String?, widgetType: String?) {}

    override fun onContentLoaded() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the lazy presenter or any @Inject field is used.
        App.appComponent().inject(this)
        setAnalyticsPage("Focus group" ,"Focus group")
    }

    /**
     * Reuses the fragment_home layout, which must contain R.id.flWidget for the child transaction.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_home, container, false)

    override fun onDestroyView() {
        // Unsubscribes before the view is torn down by super.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Redraws any bound rows each time the fragment becomes visible again.
        adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With null arguments, focusGroupSlug and entryLocation keep their current values, which
        // are null on a fresh instance.
        if(arguments!=null){
            // containsKey is true even when a null value was stored. For example,
            // newInstance(null, null) yields a null slug and a null entry location, not "" and
            // "Other".
            focusGroupSlug = if(arguments?.containsKey("focus_group_slug")==true){
                arguments?.getString("focus_group_slug")
            }else{
                ""
            }
            entryLocation = if(arguments?.containsKey("co.ho.cf.entry_location")==true){
                arguments?.getString("co.ho.cf.entry_location")
            }else{
                "Other"
            }
            // Once cleared, only the slug is stored again, so any later onViewCreated keeps it
            // and uses the entry location default.
            arguments?.clear()
            arguments?.putString("focus_group_slug", focusGroupSlug)
        }
        // The slug, possibly null or "", is passed as the page's slug.
        val fragment = NewWidgetFragment.newInstance(
            NewWidgetFragmentParams(
                slug = focusGroupSlug,
                adobeEventData = adobeEventData
            )
        )
        // replace swaps out any earlier child when the view is recreated instead of stacking a
        // second one. commit runs asynchronously.
        childFragmentManager.beginTransaction().replace(R.id.flWidget, fragment).commit()
        // Logs the load with the slug exactly as resolved above, including null.
        TVCAnalytics().focusGroupOnLoad(focusGroupSlug)
        adapter = HomeScreenAdapter(activity as BaseActivityCustomer, imageLoaderGlide, mPrefs, this, "MM", firebase, gson)
    }

    companion object {

        /**
         * Both keys are always written, even with null values, so onViewCreated sees them present.
         */
        fun newInstance(slug: String?, entryLocation: String?): FocusGroupFragment {
            val focusGroupFragment = FocusGroupFragment()
            val args = Bundle()
            args.putString("focus_group_slug", slug)
            args.putString("co.ho.cf.entry_location",entryLocation)
            focusGroupFragment.arguments = args
            return focusGroupFragment
        }
    }



}
