/*
 * Shows the wishlist for an optional vendor code and lets the user remove products or move them to
 * the bag. The view model loads the list in onCreate, its products LiveData feeds the list
 * adapter, and a nested initial-load status decides between the product list and an empty state
 * that shows a widget fragment. Adapter callbacks go back through the view model, and a successful
 * add to bag emits productAddedToCart. This fragment then sends analytics for the add and removes
 * the product from the wishlist, which opens the cart. Page-load analytics fire at most once per
 * fragment instance.
 */
package com.ixdaro.ecommerce.wishlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentViewModelWidget
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.BaseViewModelFactory
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentWishlistListingBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.cart2.EmptyCartAdapter
import com.ixdaro.ecommerce.product.cart2.EmptyCartListener
import com.ixdaro.ecommerce.product.cart2.EntityType
import com.ixdaro.ecommerce.product.productdetails.trackProductDetails
import com.ixdaro.ecommerce.v2.product.models.Product
import javax.inject.Inject

class WishlistProductsListingFragment : BaseFragmentViewModelWidget(), EmptyCartListener {

    /**
     * Read from the arguments in onCreate and passed to loadWishlist; it stays null when no
     * arguments or no value were supplied.
     */
    private var vendorCode: String? = null

    companion object {
        /**
         * A null vendor code is still stored under the "vendorCode" key, and onCreate reads that
         * same key back.
         */
        fun newInstance(vendorCode: String?): WishlistProductsListingFragment {
            val fragment = WishlistProductsListingFragment()
            val bundle = Bundle()
            bundle.putString("vendorCode", vendorCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    @Inject
    lateinit var facebookAnalytics: FacebookAnalytics

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    private var binding: FragmentWishlistListingBinding? = null
    /**
     * Set by the first trackPageLoad call and never reset, so a recreated view does not send a
     * second page-load event.
     */
    private var pageLoadTracked = false
    /**
     * Handed to the widget fragment in showWidgetFragment so widget events are attributed to the
     * wishlist page.
     */
    val adobeEventData = AdobeEventData(
        "WISHLIST",
        AdobeAnalytics.pagePrefix + "|wishlist summary page|my wishlist",
        AdobeAnalytics.pagePrefix + "|wishlist summary page|my wishlist",
        "my wishlist",
        "wishlist",
        "wishlist",
        ""
    )

    private val viewModel: WishlistProductsViewModel by lazy {
        ViewModelProviders.of(this, BaseViewModelFactory {
            WishlistProductsViewModel()
        }).get(WishlistProductsViewModel::class.java)
    }

    /**
     * Lazy, so the two lambda properties declared further down are already initialised when the
     * adapter is first built in setupRecyclerView.
     */
    private val productsAdapter: WishlistProductsAdapter by lazy {
        WishlistProductsAdapter(
            imageLoader = imageLoader,
            countryHelper = mPrefs,
            removeProductFromWishlist = removeProductFromWishlist,
            addProductToBag = addProductToBag
        )
    }

    private val emptyWishlistAdapter: EmptyCartAdapter by lazy {
        EmptyCartAdapter(this, EntityType.WISHLIST, imageLoader, mPrefs)
    }

    /**
     * requireActivity throws if the fragment is detached, and a host that is not a
     * BaseActivityCustomer makes this a silent no-op.
     */
    override fun onContinueShoppingClicked() {
        val act = requireActivity()
        val activity = act as? BaseActivityCustomer ?: return
        Router.navigate(
            activity = activity,
            navGraph = "product-category",
            action = "show",
            arguments = RouterSlug(stringAlias = mPrefs.categorySlug, launchedBySlug = true)
        )

    }

    /**
     * The getter reads screenTitle on each call, so it does not matter that screenTitle is
     * declared below.
     */
    override val screenName: String get() = screenTitle

    private val screenTitle = Screen.OTHERS.screenName

    /**
     * The Int argument is ignored, and a failed removal does nothing. With openCart false the list
     * is rebuilt locally: removing B from [A, B, C] submits [A, C] and tracks B. If no item
     * matches, nothing is tracked or updated.
     */
    private val removeProductFromWishlist: (productId: String, Int, openCart: Boolean) -> Unit =
        { productId, _, openCart ->
            viewModel.removeProductFromWishlist(productId) { success, _ ->
                if (success) {
                    if (!openCart) {
                        showMessage(getStringPref("removedFromWishlist", R.string.removed_from_wishlist))
                        (productsAdapter.currentList ?: listOf()).let { products ->
                            val remainingProducts = mutableListOf<Product>()
                            // If several items share the id, all of them are dropped and the last
                            // one is tracked.
                            var deletedProduct: Product? = null
                            products.forEach {
                                if (it.productIdText == productId) {
                                    deletedProduct = it
                                } else {
                                    remainingProducts.add(it)
                                }
                            }
                            if (deletedProduct != null) {
                                AdobeAnalytics.trackWishlistRemove(
                                    CheckoutCartProductsModel.buildProductString(deletedProduct!!)
                                )
                                viewModel.updateProducts(remainingProducts.toMutableList())
                            }
                        }
                    } else {
                        // activity may be null once the fragment is detached, and the is check is
                        // then false, so the cart is not opened.
                        if (activity is BaseActivityCustomer) {
                            (activity as BaseActivityCustomer).addFragment(CartFragment.newInstance())
                        }
                    }
                }
            }
        }

    /**
     * Only starts the add; the follow-up work runs in the productAddedToCart observer in onCreate.
     */
    private val addProductToBag: (productData: Product) -> Unit = {
        viewModel.addProductToBag(it)
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    private var widgetSlug: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before firebaseRemoteConfig is read on the lines below.
        App.appComponent().inject(this)
        this.arguments?.let {
            this.vendorCode = it.getString("vendorCode")
        }
        // Read once per fragment instance; a blank value turns off the widget in the empty state.
        widgetSlug = firebaseRemoteConfig.wishlistWidgetSlug
        // Observed with the fragment as owner rather than the view lifecycle, so it stays
        // registered while the view is destroyed and recreated.
        viewModel.productAddedToCart.observe(this, Observer { cart ->
            activity?.invalidateOptionsMenu()
            showMessage(getStringPref("succesfullyAdded", R.string.added_product_to_bag))
            val product = cart.product
            val priceDetails = product.getPriceDetails(mPrefs)
            // cutPricePresent is the second element of the price details, and dropPricePresent is
            // true only when the first element is non-null.
            val (cutPricePresent, dropPricePresent) =
                Pair(priceDetails.second, priceDetails.first != null)
            trackWebEngageAddToCart(product)
            // The quantity is always reported as 1, because one product is moved per tap.
            firebase.trackAddToCart(
                product.productIdText,
                product.prodName ?: "",
                "",
                product.shadeLabel ?: "",
                product.priceNormalized,
                1,
                "",
                0,
                "",
                product.brandName
            )
            facebookAnalytics.trackProductDetails(
                product,
                "",
                product.prodName ?: "",
                mPrefs
            )

            AdobeAnalytics.trackWishlistMoveToBag(
                cutPricePresent, dropPricePresent
            )
            viewModel.onProductAddedToBag(
                mPrefs,
                product
            )

            // Passing openCart true makes a successful removal open the cart instead of refreshing
            // the list or showing the removal message.
            cart.product.productIdText?.let {
                removeProductFromWishlist(it, 0, true)
            }
        })
        // Loading starts here and not in onViewCreated, so it is not repeated when only the view
        // is recreated.
        viewModel.loadWishlist(vendorCode)
        setAnalyticsPage("wishlist", "my wishlist")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWishlistListingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupViewModelObserver()
    }

    /**
     * The adapters are lazy fields that outlive the view, so they are detached from the
     * RecyclerViews before the binding is dropped. The nulled binding then makes later
     * binding?.let callbacks no-ops.
     */
    override fun onDestroyView() {
        binding?.rvProductListing?.adapter = null
        binding?.rvEmptyWishlist?.adapter = null
        binding = null
        super.onDestroyView()
    }

    private fun trackPageLoad(widgetSlug: String? = null) {
        if (pageLoadTracked) return
        pageLoadTracked = true
        AdobeAnalytics.trackWishlistPageLoad(widgetSlug)
    }

    private fun trackWebEngageAddToCart(product: Product) {
        val map = PrepareAnalyticsMap.prepareProductMap(
            product,
            mPrefs.currency,
            "Wish List",
            "Normal",
            prefs = mPrefs,
            isFreeProduct = false
        )
        WebEngageAnalytics.trackProductAddedToCart(map)
    }

    /**
     * Called on every wishlistProducts emission. The two hasObservers checks stop duplicate
     * observers from stacking up; the first return leaves this method entirely. View-lifecycle
     * observers are removed when the view is destroyed, so a new view registers again.
     */
    private fun setInitialLoadListener() {
        viewModel.dataSource.run {
            if (hasObservers()) return
            observe(viewLifecycleOwner, Observer {
                it.initialLoadStatus.let {
                    if (it.hasObservers()) return@Observer
                    it.observe(viewLifecycleOwner, Observer {
                        binding?.let { nnBinding ->
                            // Empty state with widgets unless the first load returned products
                            when {
                                it == null -> {}
                                // A failed load and an empty successful load both show the empty
                                // state. The products adapter is detached, and the page load is
                                // tracked with the widget slug.
                                !it.isSuccess || it.count == 0 -> {
                                    nnBinding.emptyWishlistLayout.visibility = View.VISIBLE
                                    nnBinding.rvEmptyWishlist.adapter = emptyWishlistAdapter
                                    nnBinding.rvProductListing.adapter = null
                                    showWidgetFragment()
                                    trackPageLoad(this@WishlistProductsListingFragment.widgetSlug)
                                }
                                else -> {
                                    // On a non-empty first load the page load is tracked without a
                                    // slug. Because trackPageLoad runs only once, whichever branch
                                    // is reached first sets the event.
                                    nnBinding.emptyWishlistLayout.visibility = View.GONE
                                    nnBinding.rvEmptyWishlist.adapter = null
                                    trackPageLoad()
                                }
                            }
                        }
                    })
                }
            })
        }
    }

    private fun setupRecyclerView() {
        binding?.rvProductListing?.adapter = productsAdapter
    }

    /**
     * Each new list is submitted to the adapter, which diffs it against the current one. Local
     * removals reach this path through viewModel.updateProducts.
     */
    fun setupViewModelObserver() {
        viewModel.wishlistProducts.observe(viewLifecycleOwner, Observer {
            setInitialLoadListener()
            productsAdapter.submitList(it)
        })
    }

    private fun showWidgetFragment() {
        when {
            // An empty or whitespace-only slug hides the container and adds no fragment.
            widgetSlug.isEmpty() || widgetSlug.isBlank() -> {
                binding?.flWidget?.visibility = View.GONE
                return
            }
            else -> {
                // The top margin falls back to 0 when there is no context to resolve the
                // dimension.
                val widgetFragment = NewWidgetFragment
                    .newInstance(
                        NewWidgetFragmentParams(
                            slug = widgetSlug,
                            topMargin = context?.resources?.getDimension(R.dimen._7sdp)?.toInt()
                                ?: 0,
                            screenName = null,
                            isChildFragment = false,
                            showToolbar = false,
                            adobeEventData = adobeEventData
                        )
                    )
                // replace rather than add, so repeated empty states swap the widget fragment
                // instead of stacking copies in the container.
                childFragmentManager.beginTransaction().replace(R.id.flWidget, widgetFragment).commit()
                binding?.flWidget?.visibility = View.VISIBLE
            }
        }
    }
}
