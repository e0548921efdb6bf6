/*
 * Shows a vertical list of home-screen-style widgets inside a product page and fills the widgets
 * whose meta names the "recently-viewed" algorithm with products stored in the local database.
 * onAttach injects dependencies and takes the host callbacks, onCreate reads the product arguments
 * and attaches the presenter, and onViewCreated wires the RecyclerView and asks the presenter for
 * widgets each time the user live data emits. The presenter answers through onWidgetsLoaded and
 * updateWidget, which edit the shared widgetDisplays list. refreshWidgetList then hands that list
 * to homeScreenAdapter. getRecentlyViewedProduct runs after widgets load and again on every
 * resume, reading the database off the main thread before it touches the list.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.AppRepository
import com.ixdaro.ecommerce.common.data.local.model.WidgetDisplay
import com.ixdaro.ecommerce.common.deeplink.BranchDeepLinkReceiver
import com.ixdaro.ecommerce.common.home.HomeScreenAdapter
import com.ixdaro.ecommerce.common.home.HomeScreenContract
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.showIf
import com.ixdaro.ecommerce.photoslurp.PhotoslurpActivity
import com.ixdaro.ecommerce.photoslurp.PhotoslurpPDPAdapter
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.product.checkout.CheckoutActivity
import com.ixdaro.ecommerce.product.collection.CollectionDetailsFragment
import com.ixdaro.ecommerce.product.model.ProductBannerItem
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.v2changes.comboproduct.ComboProductSlider
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.userdb.UserDatabase
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import javax.inject.Inject

class RecentlyViewedProductFragment : BaseFragmentCustomer(), RecentlyViewedProductContract.View {
    companion object

    /**
     * Filled from the fragment arguments in onCreate and passed to the presenter in onViewCreated;
     * a missing key leaves an empty string.
     */
    private var productCategory: String = ""
    private var product: Product? = null
    @Inject
    lateinit var appRepository: AppRepository
    private var productSubCategory: String = ""
    private var productSku: String = ""
    private var productSlug: String = ""
    private var pdpInteractor: PDPInteractor? = null
    private var peopleAlsoBoughtInteractor: PeopleAlsoBoughtInteractor? = null
    @Inject
    lateinit var mPresenter: RecentlyViewedProductPresenter
    /**
     * Stays "NA" unless the arguments carry a "source"; it is passed on with combo products and
     * with product-click tracking.
     */
    private var source: String = "NA"
    /**
     * Together with productSlug, this is the key for the recently viewed database query.
     */
    var productId: String = ""
    private var productBannerItems: ArrayList<ProductBannerItem>? = null
    private var comboProductInteractor: ComboProductSlider.ComboProductInteractor? = null
    @Inject
    lateinit var userDatabase: UserDatabase
    /**
     * Written on the IO dispatcher inside getRecentlyViewedProduct and read back on the main
     * thread once withContext returns.
     */
    private var productResponses: List<ProductResponse> = emptyList()
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide
    /**
     * One instance lives as long as the fragment: loadPhotoslurpWidget feeds it the presenter's
     * paged list and updateWidget hands it to homeScreenAdapter.
     */
    private val photoslurpAdapter: PhotoslurpPDPAdapter = PhotoslurpPDPAdapter()
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var branchDeepLinkReceiver: BranchDeepLinkReceiver
    /**
     * The list the RecyclerView shows. onWidgetsLoaded replaces it, updateWidget and
     * getRecentlyViewedProduct swap entries in it, and onViewCreated clears it; each change is
     * followed by refreshWidgetList.
     */
    private var widgetDisplays: MutableList<WidgetDisplay<*>> = mutableListOf()
    private val widgetDisplayMap = HashMap<Int, WidgetDisplay<*>>()
    /**
     * Built on first access, which is setupRecyclerView in onViewCreated. The host activity is
     * cast to BaseActivityCustomer, so any other host throws ClassCastException at that point.
     */
    private val homeScreenAdapter: HomeScreenAdapter by lazy {
        HomeScreenAdapter(
            (activity as BaseActivityCustomer),
            imageLoaderGlide,
            mPrefs,
            this@RecentlyViewedProductFragment,
            mPrefs.userType,
            firebase,
            gson
        )
    }

    override fun onAddToCart(productResponse: ProductResponse) {
        // The null check comes first so that the non-null assertion on the next line cannot fail
        // at that moment.
        if (context != null) {
            mPresenter.addProductToBag(productResponse, context!!)
        }
    }

    override fun onCategoryClicked(productCategoryId: String) {
        addFragment(ProductCategoryTabsFragment.newInstanceForCategory(productCategoryId))
    }

    override fun onCollectionClicked(collectionSlug: String) {
        addFragment(CollectionDetailsFragment.newInstance(collectionSlug, toolbarTitle = "IxdaRo"))
    }

    /**
     * Dropped when the host does not implement ComboProductInteractor, because onAttach then
     * leaves the field null.
     */
    override fun onComboProductLoaded(comboProductDataResponse: ComboProductDataResponse?) {
        comboProductInteractor?.showComboProduct(comboProductDataResponse, source)
    }

    override fun onComboProductSelected(comboProduct: ComboProductDataResponse) {
        mPresenter.addComboProductToBag(comboProduct)
    }

    override fun onComboProductsRequested() {
        comboProductInteractor?.loadComboProducts()
    }

    override fun onDeepLinkReceived(deepLink: String?) {
        // A string that is not a JSON object makes the constructor throw JSONException; the trace
        // is printed and the link is ignored.
        try {
            branchDeepLinkReceiver.processDeepLink(
                null,
                JSONObject(deepLink),
                activity as BaseActivityCustomer,
                "IxdaRo"
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onFreeProductSelected(freeProductId: String, freeProductType: FreeProductType, offerText: String, isSelected: Boolean, swatchId: String?) {
        peopleAlsoBoughtInteractor?.onFreeProductOffer(freeProductId, freeProductType, offerText, isSelected, swatchId)
    }

    override fun loadPhotoslurpWidget(position: Int, value: WidgetDisplay<*>, isPhotoslurp: Boolean) {
        // The initial-load observer is replaced each time the paged list emits. The widget is
        // only updated once loading has finished with at least one item.
        mPresenter.pagedList?.removeObservers(viewLifecycleOwner)
        // Removing observers before adding them keeps one observer per call; otherwise every call
        // would add another one that calls updateWidget again.
        mPresenter.pagedList?.observe(viewLifecycleOwner) { list ->
            mPresenter.initialLoadStatus?.removeObservers(viewLifecycleOwner)
            mPresenter.initialLoadStatus?.observe(viewLifecycleOwner) { status ->
                if (status.isLoaded && status.itemCount > 0) {
                    updateWidget(position, value, isPhotoslurp)
                }
            }
            // The list is submitted on every emission, whatever the load status; only the widget
            // update waits for a finished, non-empty load.
            photoslurpAdapter.submitList(list)
        }
    }

    override fun onLinkClicked(link: String?) {}
    override fun onPeopleAlsoBoughtProductClicked(product: Product) {
        peopleAlsoBoughtInteractor?.trackProductClick(
            screen = "Test",
            source = source,
            product = product
        )
    }
    override fun onProductSlugClicked(productSlug: String) {
        // Opens the product page for the slug with the "People Also Bought" label; when the host
        // is CheckoutActivity it is finished, so the checkout screen is closed behind the new
        // page.
        activity?.let {
            it.startActivity(ProductDetailsActivity.createIntent(it, productSlug, "People Also Bought", Constants.PDP_ACTIONS.SHOW))
            if (it is CheckoutActivity){
                it.finish()
            }
        }
    }

    override fun onRefreshed() {}
    override fun onRetry() {}
    override fun onRoutineProductAdded(routineProduct: Product) {
        mPresenter.addRoutineProductToBag(routineProduct)
    }
    override fun onRoutineProductSelected(routineProduct: Product) {
        pdpInteractor?.onRoutineProductClicked(routineProduct)
    }
    override fun onShareRequested(title: String?, description: String?, sourceUrl: String?, imageUrl: String?, contentType: String?) {
        // Nothing is shared unless the title and source URL are non-blank and the content type is
        // non-null.
        if (title != null &&
            title.isNotBlank() &&
            contentType != null &&
            sourceUrl != null &&
            sourceUrl.isNotBlank()
        ) {
            var type = ShareType.DEFAULT
            // The match is exact and case-sensitive: "video" gives VIDEO, but "Video" or "product"
            // stay DEFAULT.
            when (contentType) {
                "video" -> {
                    type = ShareType.VIDEO
                }
                "lookbook" -> {
                    type = ShareType.LOOKBOOK
                }
                "page" -> {
                    type = ShareType.PAGE
                }
            }
            // Only the content type, source URL and the HOME analytics constant are filled; the
            // other fields are empty strings.
            val data = ShareData(
                "",
                "",
                ANALYTICS.HOME,
                contentType,
                sourceUrl,
                "",
                ""
            )

            (activity as? BaseActivityCustomer)?.baseShareViewModel?.prepareShare(
                type,
                ShareObject(
                    type = type,
                    data = data,
                    shareBottomSheetConfig = ShareBottomSheetConfig(
                        title = title,
                        source = "Home",
                        shareUrl = sourceUrl,
                        description = description,
                        imageURL = imageUrl
                    )
                )
            )
        }
    }

    override fun onWidgetsLoaded(widgetDisplays: List<WidgetDisplay<*>?>?) {
        // Null entries are dropped, so positions refer to the filtered list: [A, null, B] becomes
        // [A, B] and B sits at index 1. A null argument gives an empty list.
        this.widgetDisplays = widgetDisplays?.filterNotNull()?.toMutableList() ?: mutableListOf()
        // With no widgets, the adapter and RecyclerView are not refreshed and no database read is
        // started.
        if (this.widgetDisplays.isNotEmpty()) {
            refreshWidgetList()
            getRecentlyViewedProduct()
        }
    }

    override fun onWidgetMapUpdated(map: java.util.HashMap<Int, WidgetDisplay<*>>?) {}

    override fun updateWidget(displayIndex: Int?, display: WidgetDisplay<*>?, isPhotoSlurp: Boolean) {
        // A null index or display makes the call do nothing.
        if (displayIndex != null && display != null) {
            if (isPhotoSlurp) {
                // For design id 59 the widget meta is rebuilt with this product's SKU before the
                // display is stored.
                if (display.getDesignId() == 59) {
                    display.meta?.widgetMeta = PhotoslurpActivity.buildWidgetMeta(
                        display.meta?.widgetMeta,
                        arrayListOf(productSku)
                    )
                }
                // An index past the end makes the set throw, and the display is appended instead.
                // With 3 widgets and index 5, it lands at index 3.
                try {
                    homeScreenAdapter.setPhotoslurpAdapter(photoslurpAdapter)
                    widgetDisplays[displayIndex] = display
                } catch (ioobe: IndexOutOfBoundsException) {
                    homeScreenAdapter.setPhotoslurpAdapter(photoslurpAdapter)
                    widgetDisplays.add(display)
                }
            } else {
                if (widgetDisplays[displayIndex].getId().equals(display.getId(), ignoreCase = true)) {
                    widgetDisplays[displayIndex] = display
                } else {
                    widgetDisplays[displayIndex] = display
                }
            }
            // Runs for both paths, so the adapter always receives the edited list.
            refreshWidgetList()
        }
    }

    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs before anything reads the @Inject fields, which happens from onCreate
        // onward.
        App.appComponent().inject(this)
        // The host context must implement PeopleAlsoBoughtInteractor, or attaching fails with
        // RuntimeException; the combo interactor is optional.
        this.peopleAlsoBoughtInteractor = context as? PeopleAlsoBoughtInteractor
            ?: throw RuntimeException("$context must implement PeopleAlsoBoughtInteractor")
        if (context is ComboProductSlider.ComboProductInteractor) {
            this.comboProductInteractor = context
        }
        // The product page this row sits in hears of routine products picked in it.
        this.pdpInteractor = parentFragment as? PDPInteractor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productId = it.getString("product_id", "")
            productSlug = it.getString("product_slug", "")
            productSku = it.getString("product_sku", "")
            productCategory = it.getString("product_category", "")
            productSubCategory = it.getString("product_sub_category", "")
            source = it.getString("source", "NA")
            val isRecentlyViewedEnabled = it.getBoolean("fetchRecentlyViewedProduct")
        }
        // Attached after the arguments are read, with the fragment's lifecycleScope for the
        // presenter's work.
        mPresenter.attachView(this@RecentlyViewedProductFragment, lifecycleScope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_recently_viewed_product, container, false)
        return view
    }

    override fun onDestroyView() {
        // The presenter is unsubscribed before the view is torn down.
        mPresenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        this.peopleAlsoBoughtInteractor = null
    }

    override fun onResume() {
        // Runs on every resume, so products viewed elsewhere show up on return. Before widgets
        // arrive the list is empty and the loop finds nothing to fill.
        getRecentlyViewedProduct()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden until refreshWidgetList finds at least one widget.
        view.findViewById<RecyclerView>(R.id.rvRecentlyViewedProduct).visibility =
            View.GONE
        // Needs the fragment's view, which is set by the time onViewCreated runs; the lazy adapter
        // is created here.
        setupRecyclerView()
        mPresenter.setProductContext(
            screenId = productId,
            screenName = productSlug,
            userDatabase = userDatabase,
            productSku = productSku,
            analyticsPageName = productCategory,
            analyticsSectionName = productSubCategory,
            product
        )
        mPresenter.setBannerItems(productBannerItems)
        // Drops widgets kept from an earlier view of this fragment, so they are not shown before
        // the new fetch answers.
        widgetDisplays.clear()

        // Each emission bound to the view lifecycle asks the presenter for widgets again with the
        // current user type.
        App.userLiveData().observe(viewLifecycleOwner) {
            mPresenter.fetchWidgets(true, mPrefs.userType)
        }
    }

    override fun setPresenter(presenter: HomeScreenContract.Presenter?) {}

    override fun showError(error: String) = showErrorSnackbar(error)

    override fun displayCustomToast(message: String) = showToast(message)

    override fun showProgressDialogBlocking() {
        // The progress bar is looked up on each call; if the view is gone, nothing happens.
        view?.findViewById<View>(R.id.pbRecentlyViewedProduct)?.visibility = View.VISIBLE
    }

    override fun hideProgressDialogBlocking() {
        view?.findViewById<View>(R.id.pbRecentlyViewedProduct)?.visibility = View.GONE
    }

    // A product put in the bag from these widgets: the host's bag badge is drawn again.
    override fun onProductAddedToBag(product: Product) {
        activity?.invalidateOptionsMenu()
    }

    override fun onRoutineProductAddedToBag(routineProduct: Product) {
        activity?.invalidateOptionsMenu()
    }

    override fun onComboProductAddedToBag(comboProduct: ComboProductDataResponse) {
        activity?.invalidateOptionsMenu()
    }

    override fun onComboProductAddFailed() {
        showToast(mPrefs.getLocalizedString("somethingWentWrong", R.string.something_went_wrong))
    }

    private fun refreshWidgetList() {
        // The adapter gets the current list, and the RecyclerView is shown only when that list has
        // at least one widget.
        homeScreenAdapter.setWidgets(widgetDisplays)
        view?.findViewById<RecyclerView>(R.id.rvRecentlyViewedProduct)?.showIf(widgetDisplays.isNotEmpty())
    }

    private fun setupRecyclerView() {
        view?.findViewById<RecyclerView?>(R.id.rvRecentlyViewedProduct)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = homeScreenAdapter
        }
    }

    // Loads locally stored recently viewed products and puts them into the "recently-viewed" widgets
    private fun getRecentlyViewedProduct() {
        // The database read and the Gson parsing run on Dispatchers.IO; the widget list and
        // adapter are touched only after withContext returns to the launching dispatcher.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val products = userDatabase.recentlyViewedProductDao()
                    .getRecentlyViewedProducts(productId, productSlug)
                    .map {
                        // Each stored row keeps a product as JSON text, turned back into a
                        // ProductResponse here.
                        gson.fromJson(it.productJson, ProductResponse::class.java)
                    }
                productResponses = products
            }
            // An empty result leaves every widget unchanged.
            if (productResponses.isNotEmpty()) {
                widgetDisplays.forEachIndexed { index, widgetDisplay ->
                    if (widgetDisplay.meta?.widgetMeta.isNullOrEmpty().not()) {
                        // Meta that parses to something other than a JSON object becomes null
                        // through the safe cast and is skipped.
                        val obj = JsonParser().parse(widgetDisplay.meta?.widgetMeta) as? JsonObject
                        // The name is compared without case, so "Recently-Viewed" also matches.
                        if (obj?.has("algorithm") == true && (obj["algorithm"].asString.equals(
                                "recently-viewed",
                                ignoreCase = true
                            ))
                        ) {
                            // The items are set on the existing display object, and writing it
                            // back at the same index before refreshing makes the adapter draw it
                            // with them. Two matching widgets both get the same products, and the
                            // list is refreshed once for each.
                            val widgetItem = widgetDisplay.also {
                                it.setProductResponseItems(productResponses)
                            }
                            widgetDisplays[index] = widgetItem
                            refreshWidgetList()
                        }
                    }
                }
            }
        }
    }

    /**
     * The host context must implement this; onAttach checks it and clears it again in onDetach.
     */
    interface PeopleAlsoBoughtInteractor {
        fun trackProductClick(screen: String, source: String, product: Product)
        fun onFreeProductOffer(productId: String, freeProductType: FreeProductType, offerText: String, isSelected: Boolean, swatchId: String?)
    }
}
