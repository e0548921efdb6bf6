/*
 * Hosts a widget screen: it inflates the home layout, takes widget lists from a presenter, shows
 * them through a lazily built HomeScreenAdapter, and sends widget actions (collection, category,
 * share, deep link) to other fragments or to the activity. Injection happens in onAttach. The
 * presenter gets this view in onViewCreated and is unsubscribed in onDestroyView. When the app
 * config has a non-blank widget slug, a NewWidgetFragment is placed as a child in flWidget;
 * otherwise that container is hidden. The toolbar is set on resume and reset to its defaults on
 * stop.
 */
package com.ixdaro.ecommerce.product.glammstudio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseToolBarViewModel
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomerWidget
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.IcidData
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.model.WidgetDisplay
import com.ixdaro.ecommerce.common.deeplink.BranchDeepLinkReceiver
import com.ixdaro.ecommerce.common.home.HomeScreenAdapter
import com.ixdaro.ecommerce.common.home.HomeScreenContract
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.product.collection.CollectionDetailsFragment
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData

import org.json.JSONException
import org.json.JSONObject

import javax.inject.Inject

class BlogCategoryFragment : BaseFragmentCustomerWidget(), HomeScreenContract.View {
    @Inject
    lateinit var glammStudioPresenter: V2BlogCategoryPresenter
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide
    @Inject
    lateinit var branchDeepLinkReceiver: BranchDeepLinkReceiver
    @Inject
    lateinit var gson: Gson

    /**
     * Local copy of the list given to the adapter. updateWidget indexes into it directly, so its
     * positions must stay in step with the adapter's items.
     */
    private var widgets = mutableListOf<WidgetDisplay<*>>()
    /**
     * Replaced whenever showWidgets(map) is called and read again on each onFragmentVisible.
     */
    private var widgetMap: HashMap<Int, WidgetDisplay<*>>? = hashMapOf()
    /**
     * findViewById results keyed by view id. It is cleared in onDestroyView so that views from a
     * destroyed hierarchy are never handed out.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Left empty; the presenter used here comes from the injected field instead.
     */
    override fun setPresenter(presenter: HomeScreenContract.Presenter?) {
    }

    override fun showWidgets(widgetMap: HashMap<Int, WidgetDisplay<*>>?) {
        this.widgetMap = widgetMap
    }

    override fun onResume() {
        super.onResume()
        updateToolBar(
            BaseToolBarViewModel.ToolBarInfo(
                isLogoVisible = true,
                isProfileImageVisible = true,
                isSearchVisible = false,
                isCartVisible = false
            )
        )
    }

    override fun onStart() {
        super.onStart()
        WebEngageAnalytics.trackScreenNavigated("GlammStudio Page")
    }

    override fun onStop() {
        super.onStop()
        updateToolBar(BaseToolBarViewModel.ToolBarInfo())
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        // Reloads widget data every time the fragment becomes visible, but only once a non-empty
        // map has been supplied through showWidgets; a null or empty map skips the presenter
        // call.
        if (widgetMap.isNullOrEmpty().not()) {
            widgetMap?.let { glammStudioPresenter.loadWidgetData(it, false) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onViewCreated and showWidgets, which read glammStudioPresenter,
        // imageLoaderGlide and gson.
        App.getActivityComponent().injectBlogCategoryFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun showWidgets(list: List<WidgetDisplay<*>?>?) {
        // A null list becomes empty and null entries are dropped, so [a, null, b] becomes [a, b].
        // An empty result is not submitted, so the adapter keeps whatever it showed before.
        widgets = list?.filterNotNull()?.toMutableList() ?: mutableListOf()
        if (widgets.isNotEmpty()) {
            homeAdapter.submitWidgets(widgets)
        }
    }

    /**
     * With isAdd the display is inserted at the index. Otherwise the widget already at that index
     * is replaced if its id matches ignoring case, and the display is inserted if not. For
     * example, with [A, B], index 1 and id "b" it replaces B, while id "c" gives [A, C, B]. The
     * index must be in 0..size to insert and in 0..size-1 for the id check, or the list throws
     * IndexOutOfBoundsException.
     */
    override fun updateWidget(integer: Int?, display: WidgetDisplay<*>?, isAdd: Boolean) {
        if (integer != null && display != null) {
            if (isAdd) {
                widgets.add(integer, display)
                homeAdapter.notifyItemInserted(integer)
            } else if (widgets[integer].id.equals(display.id, true)) {
                widgets[integer] = display
                homeAdapter.notifyItemChanged(integer)
            } else {
                widgets.add(integer, display)
                homeAdapter.notifyItemInserted(integer)
            }
        }
    }

    override fun openCollection(collectionSlug: String) {
        addAndReplace(
            CollectionDetailsFragment.newInstance(
                key = collectionSlug,
                source = "ShopApp"
            )
        )
    }

    override fun openProductCategory(productCategoryId: String) {
        addAndReplace(ProductCategoryTabsFragment.newInstance(productCategoryId = productCategoryId))
    }

    override fun showMessage(message: String) {

    }

    override fun shareWidget(
        name: String?,
        productUrl: String?,
        screenName: String?,
        deepLink: String?,
        widgetType: String?
    ) {

        // Only the type and title travel in ShareData. The links go in ShareBottomSheetConfig:
        // deepLink as productUrl, productUrl as shareUrl and screenName as bannerUrl.
        val shareData = ShareData(
            category = "",
            productString = "",
            analytics = ANALYTICS.HOME,
            widgetType = widgetType ?: "",
            widgetTitle = screenName ?: "",
            shareUrl = "",
            shareText = ""
        )
        // A null or unrecognised widgetType falls back to ShareType.DEFAULT.
        val shareType = when (widgetType) {
            "lookbook" -> ShareType.LOOKBOOK
            "video" -> ShareType.VIDEO
            "page" -> ShareType.PAGE
            else -> ShareType.DEFAULT
        }
        (activity as? BaseActivityCustomer)?.baseShareViewModel
            ?.showShareSheet(shareType, ShareObject(shareType, shareData, shareBottomSheetConfig = ShareBottomSheetConfig(
                productUrl = deepLink,
                productName = name,
                bannerUrl = screenName,
                shareUrl = productUrl,
                screenName = "Home"
            )))
    }

    /**
     * The action string is parsed as a JSON object. Malformed JSON is caught and only printed, and
     * nothing is processed when the activity is not a BaseActivityCustomer.
     */
    override fun openDeepLink(action: String?) {
        try {
            if (activity is BaseActivityCustomer) {
                branchDeepLinkReceiver.processDeepLink(
                    null,
                    JSONObject(action),
                    activity as BaseActivityCustomer,
                    "ShopApp"
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun showLoading() {

    }

    override fun initViews() {

    }

    override fun onDestroyView() {
        // Unsubscribes before the view is torn down so that presenter callbacks stop reaching a
        // view that is going away.
        glammStudioPresenter.unsubscribe()
        super.onDestroyView()
        viewCache.clear()
    }

    private fun findCachedView(id: Int): View? {
        // If the fragment has no view or the id is not found, the inner return exits with null
        // before anything is stored, so a later call tries the lookup again.
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    /**
     * Created on first use in showWidgets or updateWidget. The hard cast throws ClassCastException
     * if the host activity is not a BaseActivityCustomer.
     */
    private val homeAdapter by lazy {
        HomeScreenAdapter(activity as BaseActivityCustomer, imageLoaderGlide, getPrefs(), this, "ShopApp", getFirebase(), gson)
    }

    /**
     * Analytics page data handed to the child NewWidgetFragment. It can only be replaced from
     * inside this class.
     */
    var eventData: AdobeEventData? = AdobeEventData(
        "GLAMM_STUDIO",
        "${AdobeAnalytics.pagePrefix}|glammstudio|glamm studio",
        "${AdobeAnalytics.pagePrefix}|glammstudio|glamm studio",
        "glammstudio",
        "glammstudio",
        "content","")
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        glammStudioPresenter.setView(this)
        val slug = getAppConfig().getWidgetSlug()
        // Requires a slug that is neither empty nor only whitespace, so a value like "  " hides
        // the container.
        if (slug.isNotEmpty() && slug.isBlank().not()) {
            // The dimension is in pixels and truncated to an Int; without a context the margin is
            // 0.
            val margin = context?.resources?.getDimension(R.dimen._7sdp)?.toInt()?:0
            val hostFragment =
                NewWidgetFragment.newInstance(
                    slug,
                    margin,
                    null,
                    false,
                    true,
                    eventData = eventData
                )

            // Uses replace, not add, so recreating the view swaps the child in flWidget instead of
            // stacking a second one.
            childFragmentManager.beginTransaction()
                .replace(R.id.flWidget, hostFragment)
                .commit()
            // The fragment's view already exists at this point in onViewCreated, so the lookup can
            // succeed and gets cached.
            findCachedView(R.id.flWidget)?.let {
                it.visibility = View.VISIBLE
            }
        } else {
            findCachedView(R.id.flWidget)?.let {
                it.visibility = View.GONE
            }
        }
        //ADOBE ANALYTICS ICID
        App.headerChannel = IcidData.getChannelStr()
        App.headerCampaign = IcidData.getCampaignStr()
        AdobeAnalytics.setShareMedia()
    }

    companion object
}
