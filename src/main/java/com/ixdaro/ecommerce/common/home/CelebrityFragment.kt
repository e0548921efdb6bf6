/*
 * Hosts a landing page for one slug. Arguments from newInstance supply the slug, entry location,
 * title and top spacing. onViewCreated puts a child widget fragment into the flWidget container
 * with that slug, that spacing and the analytics event data, so the widgets themselves are loaded
 * by that child. Around it, onViewCreated, onStart and onResume report page names, asset types and
 * landing events, branching on whether the slug matches the default landing slug, the
 * remote-config TVC slug or the trial catalogue preference list. The fragment also implements the
 * home screen view contract, turning route, category, collection, share and login requests into
 * router calls, added fragments or an authentication activity.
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
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.IcidData
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.analytics.adobe.TVCAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentHomeBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.product.collection.CollectionDetailsFragment
import com.ixdaro.ecommerce.v2.TVCConfig
import com.orhanobut.logger.Logger
import javax.inject.Inject

class CelebrityFragment : BaseFragmentCustomerWidget(), HomeScreenContract.View {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists;
     * every use goes through a safe call.
     */
    private var binding: FragmentHomeBinding? = null
    private var eventData: AdobeEventData? = null
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore
    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    private var homeAdapter: HomeScreenAdapter? = null
    /**
     * Only set from arguments in onCreate, and it stays null when the fragment has no arguments
     * bundle at all.
     */
    var slug: String? = null
        private set
    private var entryLocation:String? = null
    private var title: String? = null
    /**
     * Stays 0 unless the arguments contain widget_spacing, and it reaches the child fragment as
     * its top spacing.
     */
    private var widgetSpacing = 0

    /**
     * Built on first access, which must come after the injection in onCreate because it reads the
     * injected gson and data store.
     */
    private val presenter: HomePresenter by lazy {
        HomePresenter(
            this,
            gson,
            v2RemoteDataStore,
            mPrefs
        )

    }
    override val screenName: String = Screen.OTHERS.screenName

    override fun navigateToRoute(routeData: String?) {
        openRoute(routeData)
    }


    /**
     * navigateToRoute relies on the default of true, while the sticky header passes false.
     */
    private fun openRoute(routeData: String?, shouldFinish: Boolean = true) {
        Router.openJsonString(activity as? BaseActivityCustomer, routeData, shouldFinish)
    }

    override fun openProductCategory(productCategoryId: String) {
        addFragment(ProductCategoryTabsFragment.newInstanceForCategory(productCategoryId))
    }

    override fun openCollection(collectionSlug: String) {
        addFragment(CollectionDetailsFragment.newInstance(collectionSlug, "MM"))
    }

    override fun shareWidget(
        shareUrl: String?,
        imageUrl: String?,
        label: String?,
        slug: String?,
        widgetType: String?
    ) {
        // Nothing is shared without a non-blank URL and a widget type, though label, image and
        // slug may be null. Widget types other than lookbook, video and page fall back to the
        // default share type. Nothing happens if the host activity is not a BaseActivityCustomer
        // or has no share view model.
        if(shareUrl.isNullOrBlank() || widgetType == null)
            return

        (activity as? BaseActivityCustomer)?.baseShareViewModel?.let { viewModel ->
            val shareType = when(widgetType) {
                "lookbook" -> ShareType.LOOKBOOK
                "video" -> ShareType.VIDEO
                "page" -> ShareType.PAGE
                else -> ShareType.DEFAULT
            }
            viewModel.prepareShare(
                type = shareType,
                dataValue = ShareBottomSheetConfig(
                    shareUrl = shareUrl,
                    shareName = label,
                    imageUrlToLoad = imageUrl,
                    screenName = "MM Brand Page",
                    slug = slug,
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)

        // With no bundle at all, slug, entry location and title all stay null. The fallbacks to
        // the default landing slug and "Other" apply only when a bundle exists but lacks the key.
        if (arguments != null) {
            slug = if (requireArguments().containsKey("celebrity_slug")) {
                requireArguments().getString("celebrity_slug")
            } else {
                "app-v2-android-mm-landing-page"
            }
            entryLocation = if (requireArguments().containsKey("co.ho.cf.entry_location")) {
                requireArguments().getString("co.ho.cf.entry_location")
            } else {
                "Other"
            }
            arguments?.let { args ->
                title = args.getString("title", null)
                if (args.containsKey("widget_spacing")) {
                    widgetSpacing = args.getInt("widget_spacing", 0)
                }
                // Arguments are kept, so a recreated fragment reads the same values again.
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        presenter.unsubscribe()
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Only a slug equal to the remote-config TVC slug overrides the global asset type and page
        // name, and it does so again on every resume.
        if (firebaseRemoteConfig.getTvcPageSlug() == slug) {
            Logger.d("oklasdd setting tvc assettype and pagename")
            App.setAssetType(IcidData.tvcAssetType)
            App.pageName = IcidData.tvcPageName
        }
        firebase.trackScreenView("MM Brand Page")
    }

    override fun onStart() {
        super.onStart()
        homeAdapter?.notifyDataSetChanged()
        // A slug listed in the trial catalogue preference switches to the trial names. For
        // example, a listed slug gives "Trial Catalog" as the asset type, while any other slug
        // gives "brand" for both values.
        val isTrial = getListPref("glammCatalogueWidgets").contains(slug)
        val (astType, pageName) = if (isTrial) Pair(
            "Trial Catalog",
            "Glammclub Trial Catalog"
        ) else Pair("brand", "brand")
        setAnalyticsPage(astType, pageName)
        // This uses contains, not equals, so any slug that includes the default landing slug
        // counts as the default page here.
        if(slug.orEmpty().contains("app-v2-android-mm-landing-page")) {
            WebEngageAnalytics.trackScreenNavigated("MM Brand Page")
        }else{
            if (isTrial) {
                WebEngageAnalytics.trackScreenNavigated("Trial Catalog")
            }
        }
        // Here a slug only needs to include the TVC slug, while onResume needs an exact match
        // before it sets the TVC asset type and page name.
        if(slug.orEmpty().contains(firebaseRemoteConfig.getTvcPageSlug())) {
            TVCAnalytics().trackTvcPage()
        }

        eventData =
            AdobeEventData(
                "CELEBRITY",
                "${AdobeAnalytics.pagePrefix}|ShraddhaKapoor",
                "and|home|homepage",
                "Shraddha Kapoor",
                "Shraddha Kapoor",
                "TVC PAGE",
                ""
            )
        // Trial pages always send the trial landing event. Other pages send the generic landing
        // event unless remote config turns it off for this slug, and a missing title is sent as
        // empty.
        if(isTrial) {
            AdobeAnalytics.trackTrialCatalogLanding(slug)
        } else if (!firebaseRemoteConfig.isLandingPageEventDisabled(slug)){
            //Adobe Analytics
            AdobeAnalytics.landingPageViewedOnLoad(title ?: "", slug)
        }
    }

    override fun onContentLoaded() {
        // no-op
    }

    fun getSlugOrEmpty(): String = slug ?: ""

    fun getTitleOrEmpty(): String = title ?: ""

    override fun refreshScreen() {
        (activity as? DrawerActivity)?.refreshCurrentFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Does nothing unless the slug contains the TVC slug.
        setupStickyHeader()

        // onStart runs after this, so eventData is also assigned here before it is read.
        eventData =
            AdobeEventData(
                "CELEBRITY",
                "${AdobeAnalytics.pagePrefix}|ShraddhaKapoor",
                "and|home|homepage",
                "Shraddha Kapoor",
                "Shraddha Kapoor",
                "TVC PAGE",
                ""
            )
        val newWidgetFragment = NewWidgetFragment.newInstance(
            NewWidgetFragmentParams(
                slug = slug,
                widgetTopSpacing = widgetSpacing,
                adobeEventData = eventData
            )
        )
        // replace rather than add, so any fragment already in flWidget is swapped out instead of a
        // second child being stacked on it.
        childFragmentManager.beginTransaction().replace(
            R.id.flWidget, newWidgetFragment
        ).commit()

        if (slug.orEmpty().contains("app-v2-android-mm-landing-page")) {
            WebEngageAnalytics.trackLandingPageViewed("MM", entryLocation)
        }
        // The page name starts as the mmCollection string preference and is overridden by the
        // stored menu option whenever that value is non-empty.
        if (slug.orEmpty().contains("app-v2-android-mm-landing-page")) {
            App.setAssetType("brand")
            App.pageName = getStringPref("mmCollection", R.string.mm_collection)
            val v = mPrefs.getStringOrDefault("mmMenuOptions", "")
            if (v.isNotEmpty()) {
                App.pageName = mPrefs.getStringOrDefault("mmMenuOptions", "")
            }
        }

        // The cast is unchecked, so this throws if the host activity is not a
        // BaseActivityCustomer.
        homeAdapter =
            HomeScreenAdapter(activity as BaseActivityCustomer, imageLoaderGlide, mPrefs, this, "MM", firebase, gson)

    }

    override fun openLogin(fragmentName: String?) {
        // Does nothing while the fragment has no context, and the login result comes back under
        // request code 200.
        val context = context
        if (context != null) {
            startActivityForResult(
                AuthenticationActivity.createFragmentIntent(
                    context,
                    DrawerActivity.LOGIN_FROM.DRAWER,
                    fragmentName,
                    "MM Brand Page"
                ),
                200
            )
        }
    }

    override fun getAdobeEventData(): AdobeEventData? = eventData

    override fun setPresenter(presenter: HomeScreenContract.Presenter?) {
        // no-op
    }

    private fun setupStickyHeader() {
        // Only TVC pages get a header. Its image URL and route both come from the TVC config read
        // from preferences, and an empty image URL hides the view.
        if (slug.orEmpty().contains(firebaseRemoteConfig.getTvcPageSlug()).not())
            return

        val tvcConfig = IxdaRoUtility.getTvcConfig(gson, mPrefs)
        var header = tvcConfig.stickyHeader?.imageUrl ?: ""

        binding?.ivStickyHeader?.let { ivLogo ->
            if (header.isNullOrEmpty())
                ivLogo.visibility = View.GONE
            else {
                ivLogo.visibility = View.VISIBLE
                imageLoaderGlide.loadImage(header, ivLogo)
                ivLogo.setOnClickListener {
                    openStickyHeader(tvcConfig)
                }
            }
        }
    }

    private fun openStickyHeader(tvcConfig: TVCConfig) {
        val url = tvcConfig.stickyHeader?.routeData
        openRoute(url, false)
    }

    companion object {
        /**
         * Every key is always written, even with a null value, so onCreate finds celebrity_slug
         * and the entry location key present. For instances made here, a null slug passes straight
         * through and the fallbacks never apply.
         */
        fun newInstance(
            slug: String?,
            entryLocation:String?,
            title: String? = null,
            widgetSpacing: Int = 0
        ): CelebrityFragment =
            CelebrityFragment().apply {
                val args = Bundle()
                args.putString(
                    "celebrity_slug",
                    slug
                )
                args.putString(
                    "co.ho.cf.entry_location",
                    entryLocation
                )
                args.putString(
                    "title",
                    title
                )
                args.putInt("widget_spacing", widgetSpacing)
                arguments = args
            }
    }

}
