/*
 * Shows one lookbook: its name, category, description, instructions, image, videos, recommended
 * looks and a selectable product list, and sends the chosen products to the cart. onCreate reads
 * the arguments (an id, a slug with an optional referral code, or a wrapped Lookbook) and injects
 * dependencies. It then builds a LookbookDetailPresenter, which receives this fragment as its
 * view. onViewCreated prepares the product list and asks the presenter to load by slug. The
 * LookbookDetailsContract.View overrides fill the screen, and selectedCount with selectedProducts
 * tracks the checked items. The host activity, when it implements ProductDetailsLoadedListener, is
 * told whether anything is selected and when the cart changes.
 */
package com.ixdaro.ecommerce.product.lookbook

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.CustomHtmlTextView
import com.ixdaro.ecommerce.common.customview.ImageCarouselActivity
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.SectionsPagerAdapter
import com.ixdaro.ecommerce.databinding.FragmentLookBookDetailsBinding
import com.ixdaro.ecommerce.databinding.ItemMultipleVideosBinding
import com.ixdaro.ecommerce.databinding.LayoutLookbookDetailsBinding
import com.ixdaro.ecommerce.databinding.LayoutProductLookbookDetailsDescriptionBinding
import com.ixdaro.ecommerce.databinding.LayoutProductLooksYouCanTryBinding
import com.ixdaro.ecommerce.domain.AddProductToCartUseCase
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.model.Lookbook
import com.ixdaro.ecommerce.product.productdetails.LooksYouCanLikeRecyclerAdapter
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.videos.VideoSlider
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.lookbook.models.LookDataResponse
import com.ixdaro.ecommerce.v2.lookbook.models.LookbookDataResponse
import com.ixdaro.ecommerce.v2.product.models.RelationalDataObjectResponse

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

import org.parceler.Parcels

class LookBookDetailsFragment : BaseFragmentCustomer(), LookbookDetailsContract.View,
    LookbookCartItemAdapter.LookbookCartListener {

    /**
     * Wrapper that expandableItemManager builds around cartItemAdapter; it is what rvProducts
     * actually displays, and it must be released with WrapperAdapterUtils in onDestroyView.
     */
    private var wrappedAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Created in showProducts with every group expanded by default; released and cleared in
     * onDestroyView.
     */
    private var expandableItemManager: RecyclerViewExpandableItemManager? = null
    @Inject
    lateinit var addProductToCartUseCase: AddProductToCartUseCase
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var imageLoader: ImageLoaderGlide
    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore
    @Inject
    lateinit var addV2ProductToCartUseCase: AddV2ProductToCartUsecase
    /**
     * Set in onAttach only when the host context implements the listener, otherwise null, so every
     * call on it is null-safe and may do nothing.
     */
    private var productDetailsLoadedListener: ProductDetailsFragment.ProductDetailsLoadedListener? =
        null
    /**
     * Filled by onLoaded with the presenter's response; other classes can read it but only this
     * fragment assigns it.
     */
    var lookbookData: LookbookDataResponse? = null
        private set
    private var binding: FragmentLookBookDetailsBinding? = null
    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null
    private var looksAdapter: LooksYouCanLikeRecyclerAdapter? = null
    private var cartItemAdapter: LookbookCartItemAdapter? = null
    private var lookbook: Lookbook? = null
    private var products: List<RelationalDataObjectResponse?>? = null
    /**
     * Count of products currently marked selected; zero drives onLoadComplete, any other value
     * drives onMaxQuantity(1) on the host listener.
     */
    private var selectedCount: Int = 0
    /**
     * Products the user has checked, created on the first in-stock product in showProducts and
     * reset to null in onViewCreated.
     */
    private var selectedProducts: ArrayList<RelationalDataObjectResponse?>? = null
    private var lookbookId: Long = 0
    /**
     * Normalized in onCreate to the "/looks/<name>.html" form before it is passed to
     * presenter.loadLookbook.
     */
    private var slug: String? = null
    private var referralCode: String? = null
    private var presenter: LookbookDetailsContract.Presenter? = null
    override val screenName: String = Screen.OTHERS.screenName
    /**
     * Handed to the presenter, which receives it at construction.
     */
    private val compositeDisposable = CompositeDisposable()

    /** Whether the luxe bucket (the luxe theme) is on, as the analytics report it. */
    private fun isBucketEnabled(): Boolean = isThemeApplied()

    /**
     * Inner lookbook layout of the root binding; null before onCreateView and after onDestroyView,
     * so view updates made then are silently skipped.
     */
    private val actualBinding: LayoutLookbookDetailsBinding?
        get() {
            binding?.let {
                return it.layoutLookbookDetails
            }
            return null
        }

    /**
     * Description section inside actualBinding, holding the look name, category and description
     * views.
     */
    private val itemBinding: LayoutProductLookbookDetailsDescriptionBinding?
        get() {
            actualBinding?.let {
                return it.layoutDescription
            }
            return null
        }

    private val relatedLooksBinding: LayoutProductLooksYouCanTryBinding?
        get() {
            actualBinding?.let {
                return it.layoutLooksYouCanTry
            }
            return null
        }

    /**
     * Returns an empty string both before showProducts has stored any products and when the list
     * builder yields null.
     */
    fun getProductsSummary(): String {
        products?.let {
            return CheckoutCartProductsModel.buildProductListString(it) ?: ""
        }
        return ""
    }

    /**
     * Puts the name in the description header and also in the action bar title, treating the host
     * activity as a BaseActivityCustomer.
     */
    override fun setLookbookName(lookbookName: String) {
        itemBinding?.tvLookName?.text = lookbookName
        if (activity != null) {
            (activity as BaseActivityCustomer?)?.supportActionBar?.run {
                title = lookbookName
            }
        }
    }

    override fun showCategoryName(lookbookCategoryName: String) {
        itemBinding?.tvCategoryName?.text = lookbookCategoryName
    }

    /**
     * Strips every backslash before rendering as HTML, so escaped quotes such as \" in the text
     * become plain quotes.
     */
    override fun showDescription(lookbookDescription: String) {
        actualBinding?.layoutDescription?.tvDescription?.let {
            CustomHtmlTextView.setHtmlText(
                (lookbookDescription.replace("\\", "")),
                it
            )
        }
    }

    /**
     * Makes the instructions block visible and renders the instructions as HTML through
     * CustomHtmlTextView.
     */
    override fun showInstructions(lookbookInstructions: String) {
        actualBinding?.let {
            it.llInstructions.visibility = View.VISIBLE
            it.tvInstructions.text = getStringPref("instructions",R.string.instructions)
            val view = it.tvInstructions
            CustomHtmlTextView.setHtmlText(lookbookInstructions,view)
        }
    }

    /**
     * Starts the image carousel with the look name as its title and this single image URL; does
     * nothing while the fragment has no context.
     */
    private fun openImageCarousel(
        fragment: LookBookDetailsFragment,
        binding: LayoutLookbookDetailsBinding,
        imageUrl: String,
        view: View
    ) {
        fragment.context?.run {
            startActivity(
                ImageCarouselActivity.newIntent(
                    context = fragment.context,
                    productName = binding.layoutDescription.tvLookName.text.toString(),
                    url = imageUrl
                )
            )
        }
    }

    /**
     * Hides the image indicator because only one look image is shown, loads it, and makes a tap on
     * it open the carousel.
     */
    override fun showLookImage(imageUrl: String) {
        actualBinding?.let { binding ->
            binding.layoutDescription.layoutImageIndicator.indicatorContainer.visibility = View.GONE
            imageLoader.loadImage(imageUrl, binding.ivLookImage, true)
            // Local helper that forwards to the private member, supplying this fragment and the
            // current binding.
            fun openImageCarousel(imageUrl: String, view: View) {
                openImageCarousel(this, binding, imageUrl, view)
            }
            binding.ivLookImage.setOnClickListener { openImageCarousel(imageUrl, it) }
        }
    }

    /**
     * Shows the video container and adds a VideoSlider titled from the "watchAndLearn" string into
     * R.id.flVideos, committed on the fragmentManager that holds this fragment; nothing is added
     * if that manager is null.
     */
    override fun showVideos(mediaItemVideos: List<Any?>) {
        itemMultipleVideosBinding?.clVideos?.visibility = View.VISIBLE
        hideKeyboard()
        fragmentManager?.run {
            beginTransaction().add(
                R.id.flVideos, VideoSlider.newInstance(
                    mediaItemVideos,
                    getStringPref("watchAndLearn", R.string.dummy_pdp_watch),
                    "PDP"
                )
            ).commit()
        }
    }

    override fun hideVideos() {
        itemMultipleVideosBinding?.clVideos?.visibility = View.GONE
    }

    /**
     * Reveals the "looks you can try" section and binds the recommended looks to a horizontal
     * list.
     */
    override fun showRecommendedLooks(recommendedLooksList: List<LookDataResponse>) {
        relatedLooksBinding?.let { relatedLooksBinding ->
            relatedLooksBinding.clLooksYouCanTry.visibility = View.VISIBLE
            relatedLooksBinding.tvLooksYouCanTry.text = getStringPref("looksYouCanTry",R.string.looks_you_can_try)
        }
        looksAdapter = LooksYouCanLikeRecyclerAdapter(
            recommendedLooksList, imageLoader, activity as BaseActivityCustomer?
        )
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        layoutManager.isAutoMeasureEnabled = true

        relatedLooksBinding?.run {
            rvLooksYouCanTry.layoutManager = layoutManager
            rvLooksYouCanTry.adapter = looksAdapter
            // Nested scrolling is off so the horizontal list does not take part in the enclosing
            // scroll.
            rvLooksYouCanTry.isNestedScrollingEnabled = false
            rvLooksYouCanTry.setHasFixedSize(true)
        }
    }

    private val itemMultipleVideosBinding: ItemMultipleVideosBinding?
        get() {
            actualBinding?.let {
                return it.layoutVideos
            }
            return null
        }

    /**
     * Stores the list and preselects each product whose inStock is true; a false or null inStock
     * leaves it unselected. For example, with inStock true, null, true, two products are added,
     * selectedCount becomes 2 and the host gets onMaxQuantity(1). The counter adds to its previous
     * value; only onViewCreated resets it.
     */
    override fun showProducts(products: List<RelationalDataObjectResponse>) {
        this.products = products
        for (product in products) {
            if (product.inStock == true) {
                product.isSelected = true
                if (selectedProducts == null) {
                    selectedProducts = ArrayList()
                }
                selectedProducts?.add(product)

                selectedCount++
            }
        }
        if (this.selectedCount == 0) {
            productDetailsLoadedListener?.onLoadComplete()
        } else {
            productDetailsLoadedListener?.onMaxQuantity(1)
        }
        // No saved state is passed, so every group starts expanded through
        // setDefaultGroupsExpandedState.
        expandableItemManager = RecyclerViewExpandableItemManager(null)
        expandableItemManager?.setDefaultGroupsExpandedState(true)

        val adapter = LookbookCartItemAdapter(products, imageLoader, this)
        cartItemAdapter = adapter
        // rvProducts is given the wrapped adapter and is then attached to the manager; the raw
        // adapter is kept for notifyDataSetChanged calls.
        wrappedAdapter = expandableItemManager?.createWrappedAdapter(adapter)
        actualBinding?.rvProducts?.adapter = wrappedAdapter
        actualBinding?.rvProducts?.let {
            expandableItemManager?.attachRecyclerView(it)
        }
    }

    /**
     * An out-of-stock product (inStock == false) is forced back to unselected and the list
     * redrawn. Otherwise the counter and list are updated from the current flag before it is
     * flipped: a selected product with count 2 gives count 1, is removed, becomes unselected, and
     * the host gets onMaxQuantity(1).
     */
    override fun toggleProductSelection(position: Int) {

        if (products?.get(position)?.inStock == false) {
            products?.get(position)?.isSelected = false
            cartItemAdapter?.notifyDataSetChanged()
            return
        }
        if (products?.get(position)?.isSelected == true) {
            selectedCount--
            selectedProducts?.remove(products?.get(position))
        } else {
            selectedCount++
            selectedProducts?.add(products?.get(position))
        }
        if (selectedCount == 0) {
            productDetailsLoadedListener?.onLoadComplete()
        } else {
            productDetailsLoadedListener?.onMaxQuantity(1)
        }
        products?.get(position)?.run {
            // Flips the flag of the same element; the run receiver and products[position] refer to
            // one object.
            isSelected = products?.get(position)?.isSelected != true
        }
        // The adapter is refreshed here only while at least one product remains selected.
        if (selectedCount > 0) {
            cartItemAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Sends the non-null selected products to the presenter; does nothing when the list is null or
     * empty.
     */
    fun presentSelectedProducts() {
        if (!selectedProducts.isNullOrEmpty()) {
            presenter?.addProductsToCart(selectedProducts!!.filterNotNull())
        }

    }

    /**
     * Called after products reach the cart: shows a toast, rebuilds the options menu and tells the
     * host the cart changed. Analytics run only for a non-empty list.
     */
    override fun onProductsAdded(products: List<RelationalDataObjectResponse>) {
        showToast(getStringPref("productsAddedSuccess",R.string.products_added_success))
        activity?.invalidateOptionsMenu()
        productDetailsLoadedListener?.onCartUpdated()
        if (products.isNotEmpty()) {
            // The look name and category are read back from the text views filled by
            // setLookbookName and showCategoryName.
            itemBinding?.let { descriptionBinding ->
                val lookbookName = descriptionBinding.tvLookName.text.toString()
                val catName = descriptionBinding.tvCategoryName.text.toString()
                AdobeAnalytics.trackClickAction(
                    "looks",
                    "Add Products to Bag",
                    productString = CheckoutCartProductsModel.buildProductListString(selectedProducts!!.filterNotNull()),
                    lookBookName = lookbookName,
                    lookBookCategory = catName,
                    pageLocation = "NA",
                    widgetName = "NA"
                )
            }
            // One WebEngage event per added product that has an id, built with the user's invite
            // code and the luxe bucket flag.
            products.forEach { product ->
                product.id?.let {
                    WebEngageAnalytics.trackNotifyMe(PrepareAnalyticsMap.relationalProductMap(
                        product,
                        mPrefs.inviteCode,
                        "LookBook",
                        mPrefs,
                        isBucketEnabled()
                    ).toMutableMap())
                }
            }

        }
    }

    /**
     * Shows the main content and keeps the response for later reads through lookbookData.
     */
    override fun onLookbookLoaded(lookBookMaster: LookbookDataResponse) {
        showMainView()
        lookbookData = lookBookMaster
    }

    /**
     * Opens the product page for the tapped row; a missing product id is passed as an empty
     * string.
     */
    override fun openProductDetails(position: Int, view: View) {
        if (products != null) {
            activity?.startActivity(
                ProductDetailsActivity.newIntent(
                    context,
                    products?.get(position)?.id.orEmpty(),
                    "Lookbook"
                )
            )
        }
    }

    override fun showHostMessage(text: String) {
        productDetailsLoadedListener?.showMessage(text)
    }

    /**
     * Slug known to the presenter, or an empty string when there is no presenter or no slug.
     */
    val presenterText: String
        get() = presenter?.getLookbookSlug() ?: ""


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ProductDetailsFragment.ProductDetailsLoadedListener) {
            productDetailsLoadedListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A lookbook passed through newInstanceFromLookbook is unwrapped here.
        lookbook = Parcels.unwrap(arguments?.getParcelable<Parcelable>("lookbookdetail"))
        val app = App.Companion
        // Injection must come before the presenter is built, because the presenter receives the
        // injected lateinit fields.
        app.appComponent().inject(this)

        val id = arguments?.getLong("id") ?: 0L
        // A positive id takes precedence; the slug and referral code are read only when no id was
        // given.
        if (id > 0L) {
            this.lookbookId = id
        } else if (!arguments?.getString("slug").isNullOrBlank()) {
            slug = arguments?.getString("slug")

            // The referral code is kept both on this fragment and on App.
            if (!arguments?.getString("refferal_code").isNullOrBlank()) {
                referralCode = arguments?.getString("refferal_code")
                app.referralCode = referralCode
            }
            // Slug normalization, for example "summer/beach" has no "/looks/" prefix and contains
            // a slash, so it becomes "/looks/summerbeach" and then "/looks/summerbeach.html". A
            // plain "party" becomes "party.html" and then "/looks/party.html", while
            // "/looks/x.html" is left unchanged.
            if (slug?.startsWith("/looks/") == false && slug?.contains("/") == true) {
                slug = slug?.replace("/", "")
                slug = "/looks/$slug"
            }
            if (slug?.endsWith(".html") == false) {
                slug = "$slug.html"
            }
            if (slug?.startsWith("/looks/") == false) {
                slug = "/looks/$slug"
            }
        }

        presenter = LookbookDetailPresenter(
            this,
            compositeDisposable,
            gson,
            addProductToCartUseCase,
            firebase,
            v2RemoteDataStore,
            addV2ProductToCartUseCase
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLookBookDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Detaches adapters and releases the expandable manager and its wrapper, then detaches the
     * presenter. The binding is cleared last, because the steps before it still reach views
     * through it.
     */
    override fun onDestroyView() {
        actualBinding?.layoutLooksYouCanTry?.let {
            if (looksAdapter != null) {
                it.rvLooksYouCanTry.adapter = null
            }
        }
        if (expandableItemManager != null) {
            expandableItemManager?.release()
            expandableItemManager = null
        }
        binding?.layoutLookbookDetails?.rvProducts?.adapter = null
        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter!!)
            wrappedAdapter = null
        }
        presenter?.detachView()
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment stops calling into a host it is no longer attached to.
        productDetailsLoadedListener = null
    }

    override fun onResume() {
        super.onResume()
        firebase.trackScreenView("Lookbook")
    }

    override fun onStart() {
        super.onStart()
        WebEngageAnalytics.trackScreenNavigated(screenNavigated = "Lookbook")
    }

    /**
     * Runs for every new view: sets up the vertical product list, resets the selection state
     * carried over from an earlier view, and starts loading only when a slug is known.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSectionsPagerAdapter = SectionsPagerAdapter(childFragmentManager)
        actualBinding?.layoutDescription?.tvShopThisLook?.text = getStringPref("shopThisLook",R.string.shop_this_look)
        actualBinding?.rvProducts?.let {
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            it.setHasFixedSize(false)
            it.isNestedScrollingEnabled = false
        }
        selectedCount = 0
        if (selectedProducts != null) {
            selectedProducts = null
        }
        slug?.run {
            presenter?.loadLookbook(this)
        }
        itemMultipleVideosBinding?.tvVideosTitle?.text = getStringPref("getGroomedThisWay",R.string.get_groomed_this_way)
    }

    /**
     * Factory methods whose argument keys ("id", "lookbookdetail", "slug", "refferal_code") must
     * match what onCreate reads.
     */
    companion object {
        fun newInstanceById(id: Long): LookBookDetailsFragment {
            val fragment = LookBookDetailsFragment()
            val args = Bundle()
            args.putLong("id", id)
            fragment.arguments = args
            return fragment
        }

        fun newInstanceFromLookbook(lookbook: Lookbook): LookBookDetailsFragment {
            val fragment = LookBookDetailsFragment()
            val args = Bundle()

            args.putParcelable("lookbookdetail", Parcels.wrap(lookbook))
            fragment.arguments = args
            return fragment
        }

        fun newInstanceBySlug(slug: String?, referralCode: String?): LookBookDetailsFragment {
            val fragment = LookBookDetailsFragment()
            val args = Bundle()
            args.putString("slug", slug)
            args.putString("refferal_code", referralCode)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Records which look was sent to the bag, then opens the cart fragment.
     */
    override fun navigateToCart(lookbookName: String, lookbookCategory: String) {
        trackSelectedLook(lookbookName,lookbookCategory)
        addFragment(CartFragment.newInstance())
    }

    /**
     * Reports the selected products with the look name and category; does nothing when
     * selectedProducts is null.
     */
    private fun trackSelectedLook(lookbookName: String, lookbookCategory: String) {
        selectedProducts?.let {

            AdobeAnalytics.trackLookGoToBag(
                lookbookName,
                lookbookCategory,
                CheckoutCartProductsModel.buildProductListString(it.filterNotNull())
            )
        }
    }
}
