/*
 * Shows one collection's products as a paged list and drives CollectionDetailsViewModel. onCreate
 * stores the slug and starts the first load; the scroll listener asks for the next page with skip
 * set to the number already listed; a filter event sets skip back to zero and reloads. Each
 * productList emission replaces the list when skip is 0 and appends to it otherwise, and it
 * records every shade's id and sku in App.productSkus. The notify-me and wishlist handlers later
 * search that map by sku to find the product id. Wishlist results arrive as flows and redraw only
 * the affected card.
 */
package com.ixdaro.ecommerce.product.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.util.eventbus.EventbusObserver
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.drawer.ToolbarProvider
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentCollectionDetailsBinding
import com.ixdaro.ecommerce.product.category.multipleFilter.FilterTypes
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetFragment
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetViewModel
import com.ixdaro.ecommerce.product.category.multipleFilter.toFilterPrice
import com.ixdaro.ecommerce.product.category.sort_filter.filter.bus.ListFilter
import com.ixdaro.ecommerce.product.collection.viewmodel.CollectionDetailsViewModel
import com.ixdaro.ecommerce.product.productdetails.NotifyMeDialogFragment
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.ScreenName
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse
import com.ixdaro.ecommerce.v2.collection.models.CollectionMasterResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

/**
 * One collection, by slug or by id (from a data source, with its identifier and mode), loaded
 * through CollectionDetailsViewModel; its host shares it and refreshes its menu. Its products are listed
 * (the next page on scrolling to the end); the filter sheet's brands, prices and categories load it again.
 */
class CollectionDetailsFragment : BaseInteractorFragment(), CollectionProductsAdapter.CollectionClickListener {

    interface CollectionFragmentListener {
        fun updateSearchTagsPadding()
        fun shareCollection()
        fun onMenuRefresh()
    }

    /**
     * Handed to the products adapter; it is set by the injection in onCreate, so it is ready by
     * onViewCreated.
     */
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var addV2ProductToCartUsecase: AddV2ProductToCartUsecase

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    /**
     * Lazy, so the provider and factory are only asked on first use; in onCreate that use is
     * setSlug, after the component injection.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[CollectionDetailsViewModel::class.java]
    }

    /** The filter sheet's state, which the sheet opened over this page shares. */
    private val filterViewModel by lazy {
        // Read only in onFiltersApplied, through the current value of mainFiltersFlow.
        ViewModelProvider(this, viewModelFactory)[MultipleFilterBottomSheetViewModel::class.java]
    }

    /**
     * Null from onDestroyView until the next onCreateView, which is why every use goes through a
     * safe call.
     */
    private var binding: FragmentCollectionDetailsBinding? = null
    /**
     * Kept on the fragment rather than the view, so the list survives view recreation; the adapter
     * gets this same list and shows changes once it is notified.
     */
    private val products = mutableListOf<Product>()

    /** The page last added to [products], so the same page is not added again when the view is made anew. */
    private var lastPage: Any? = null

    /** Each card's chosen shade and whether its shade list is opened out, by position (cleared with the products). */
    private val shadesSelected = HashMap<Int, Int>()
    private val shadesExpanded = HashMap<Int, Boolean>()

    override fun getBaseViewModel(): BaseViewModel = viewModel

    /** The collection shown, once loaded. */
    fun collectionResponse(): CollectionMasterResponse? = viewModel.collectionMaster.value

    /** Titles the host's toolbar with the collection: the data source's title, else the collection's name. */
    fun refreshToolbar() {
        // When both are null the title becomes an empty string; a host that is not a
        // ToolbarProvider is left untouched.
        val title = viewModel.getPageTitle() ?: collectionResponse()?.data?.data?.name
        (activity as? ToolbarProvider)?.setToolbarTitle(title.orEmpty())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected before setSlug first touches the lazy viewModel.
        App.appComponent().injectCollectionDetailsFragment(this)
        // Read under the key "slug", which the newInstanceBySlug family of factories sets.
        val slug = arguments?.getString("slug")
        viewModel.setSlug(slug)
        // Started on the fragment's lifecycleScope, so the load is cancelled when the fragment is
        // destroyed, not when its view is.
        lifecycleScope.launch { viewModel.getCollectionData(slug) }
        lifecycle.addObserver(EventbusObserver(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCollectionDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tvFilters?.text = getStringPref("filters", R.string.filters)
        binding?.tvFilters?.setOnClickListener {
            // Opens the sheet with no preselected items and the collection name, which is empty
            // until the collection has loaded.
            MultipleFilterBottomSheetFragment.show(childFragmentManager, viewModel.getSlug(), emptyList(), collectionResponse()?.data?.data?.name.orEmpty(), isThemeApplied())
        }
        binding?.rvCollectionProducts?.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter works on the fragment's own list and shade maps, so later changes to
            // them show up after a notify call.
            adapter = CollectionProductsAdapter(products, shadesSelected, shadesExpanded, imageLoaderGlide, mPrefs, this@CollectionDetailsFragment)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Before the collection loads the total is 0, so no next page is requested.
                    val total = collectionResponse()?.data?.totalCount ?: 0
                    // canScrollVertically(1) is false at the list's end; isDataLoaded stops a
                    // second request while one is running, and the size check stops paging once
                    // everything is listed. Example: with 20 of 45 listed, the next request starts
                    // at skip 20.
                    if (!recyclerView.canScrollVertically(1) && viewModel.isDataLoaded() && products.size < total) {
                        // Cleared before launching, so repeated onScrolled calls while the list
                        // sits at its end send only one request.
                        viewModel.setDataLoaded(false)
                        // skip equals the number already listed, and because it is not 0, the
                        // productList handler appends instead of replacing.
                        viewModel.setSkip(products.size)
                        lifecycleScope.launch { viewModel.getCollectionData(viewModel.getSlug()) }
                    }
                }
            })
        }
        // Collected on the view's lifecycle, so it stops with the view; the toolbar is titled
        // again each time a non-null collection arrives.
        viewModel.collectionMaster.onEach { if (it != null) refreshToolbar() }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.productList.onEach { page ->
            if (page == null || page === lastPage) return@onEach
            lastPage = page
            // skip 0 marks a first page (the initial load or a filter reload), so the old products
            // and the shade state keyed by their positions are dropped first.
            if (viewModel.getSkip() == 0) { products.clear(); shadesSelected.clear(); shadesExpanded.clear() }
            products.addAll(page)
            // Shades without an id or a sku are skipped, and a later sku replaces an earlier one
            // with the same id; onNotifyMeClicked and onWishlistClicked search this shared map by
            // sku.
            page.flatMap { it.shades.orEmpty() }.forEach { shade -> if (shade.id != null && shade.sku != null) App.productSkus[shade.id!!] = shade.sku!! }
            // A full refresh, because both the replacing and the appending paths end here.
            binding?.rvCollectionProducts?.adapter?.notifyDataSetChanged()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // A shade wishlisted or taken off: its card shows its heart anew.
        viewModel.addWishlist.onEach { added ->
            added?.let { binding?.rvCollectionProducts?.adapter?.notifyItemChanged(it.first); showSnackbar(getStringPref("addedToWishlist", R.string.added_to_wishlist)) }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // As with adding, it.first is used as the adapter position of the card to redraw.
        viewModel.removeWishlist.onEach { removed ->
            removed?.let { binding?.rvCollectionProducts?.adapter?.notifyItemChanged(it.first); showSnackbar(getStringPref("removedFromWishlist", R.string.removed_from_wishlist)) }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onDestroyView() {
        // The flows started in onViewCreated run on the view's lifecycle and stop with it; only
        // the binding has to be cleared by hand.
        binding = null
        super.onDestroyView()
    }

    /** The filter sheet was applied (or cleared): its chosen brands, prices and categories load the collection again from its start. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFiltersApplied(event: ListFilter) {
        // Reads the sheet's filters as they are when the event arrives; a null value counts as no
        // filters, which clears all three sets below.
        val filters = filterViewModel.mainFiltersFlow.value.orEmpty().map { it.childItem }
        // Only selected brands are passed, each turned into an applied tag that carries its name.
        viewModel.setAppliedFilters(filters.filterIsInstance<FilterTypes.Brands>().flatMap { it.items }.filter { it.isSelected }
            .map { FilterTagResponse(name = it.name, isSelected = true, isApplied = true) })
        viewModel.setPriceFilters(filters.filterIsInstance<FilterTypes.Price>().flatMap { it.items }.filter { it.isSelected }.map { it.toFilterPrice() })
        // Categories contribute only their selected children, by id; a selected top-level category
        // with no selected children adds nothing.
        viewModel.setFilterTags(filters.filterIsInstance<FilterTypes.Category>().flatMap { it.items }.flatMap { it.children.orEmpty() }
            .filter { it.isSelected }.map { FilterTagResponse(id = it.id, isSelected = true, isApplied = true) })
        // skip 0 makes the next productList emission replace the list instead of appending to it.
        viewModel.setSkip(0)
        lifecycleScope.launch { viewModel.getCollectionData(viewModel.getSlug()) }
    }

    override fun onViewDetailsClicked(position: Int, product: Product, selectedShadeSku: String?, vendorCode: String?) {
        // A product without a slug opens nothing.
        product.slug?.let { startActivity(ProductDetailsActivity.newIntent(context, it, "Collection", vendorCode = vendorCode)) }
    }

    override fun onAddToBagClicked(sku: String?, isPreOrder: Boolean?, currentSpan: CollectionViewType, isUpdatedOfferPrice: Boolean?) {
        // Matches a product by its own sku or by any shade's sku; when nothing matches, no cart
        // call is made.
        val product = products.firstOrNull { p -> p.sku == sku || p.shades.orEmpty().any { it.sku == sku } } ?: return
        // A matching shade sends its id; when the sku matched the product itself, productIdText is
        // sent, or an empty string if that is null.
        viewModel.addProductToCart(product.shades?.firstOrNull { it.sku == sku }?.id ?: product.productIdText.orEmpty(), shouldCheckForAutoApply = true, product = product)
    }

    /** The card's shade (by its sku) is out of stock: the notify-me dialog takes the shopper's email for it. */
    override fun onNotifyMeClicked(sku: String?, isPreOrder: Boolean?) {
        // Finds the product id by scanning every recorded shade for this sku; a sku that was never
        // recorded ends the call without a dialog.
        val productId = App.productSkus.entries.firstOrNull { it.value == sku }?.key ?: return
        // A null pre-order flag counts as false.
        val fragment = NotifyMeDialogFragment.newInstance(productId, isPreOrder ?: false, ScreenName.PLP.value, isThemeApplied())
        fragment.setListener(object : NotifyMeDialogFragment.NotifyMeDialogListener {
            // Cancelling needs no action here.
            override fun onCancelled(dialog: BaseDialogFragment) {
            }

            override fun onEmailSubmitted(dialog: BaseDialogFragment, emailAddress: String) {
                showToast(getStringPref("notifyByEmail", R.string.notify_by_email))
            }
        })
        fragment.show(parentFragmentManager, "NoticeDialogFragment")
    }

    /** A guest goes to sign-in; a member's shade (by its sku) is taken off the wishlist when it is on it, else added. */
    override fun onWishlistClicked(position: Int, sku: String?) {
        if (!mPrefs.isLoggedIn()) {
            context?.let { startActivity(AuthenticationActivity.newIntent(it, DrawerActivity.LOGIN_FROM.DRAWER, CollectionDetailsFragment::class.java.name, "Collection")) }
            return
        }
        // Uses the same sku lookup as onNotifyMeClicked; an unknown sku does nothing.
        val productId = App.productSkus.entries.firstOrNull { it.value == sku }?.key ?: return
        // A null wishlist set counts as not containing the product, so the product is added.
        if (App.getWishlistIds()?.contains(productId) == true) viewModel.removeProductFromWishlistWithFlow(productId, position)
        else viewModel.addProductInWishlistWithFlow(productId, position)
    }

    companion object {
        /**
         * Slug-only entry: no data source, identifier or mode is stored.
         */
        fun newInstance(slug: String, vendorCode: String? = null) = newInstanceBySlug(slug, null, null, null, vendorCode)

        /** A collection by its slug ([key]) opened from a page ([source], its entry location). */
        @JvmName("newInstanceFromSource")
        fun newInstance(key: String, source: String) = newInstanceBySlugWithEntryLocation(key, source, null, null, null, null)

        /** A collection opened from a product's page ([productId] is that product's), or under a [toolbarTitle] of its own. */
        fun newInstance(slug: String, vendorCode: String? = null, productId: String? = null, toolbarTitle: String? = null) =
            newInstance(slug, vendorCode).apply {
                // The inner two-argument call resolves to the plain slug factory, because this
                // four-parameter overload would need its defaults; the two extra keys are then
                // added to the bundle it made.
                requireArguments().putString("productId", productId)
                requireArguments().putString("toolbarTitle", toolbarTitle)
            }

        /**
         * Null values are still stored under their keys in the bundle.
         */
        fun newInstanceBySlug(
            slug: String,
            dataSource: String?,
            identifier: String?,
            mode: String?,
            vendorCode: String? = null
        ) = CollectionDetailsFragment().apply {
            arguments = bundleOf(
                "slug" to slug, "ds" to dataSource, "identifier" to identifier, "mode" to mode, "vendorCode" to vendorCode
            )
        }

        /**
         * Takes the entry location second, ahead of the data-source fields; the source-based
         * newInstance passes its source here and nulls for all the rest.
         */
        fun newInstanceBySlugWithEntryLocation(
            slug: String,
            entryLocation: String,
            dataSource: String?,
            identifier: String?,
            mode: String?,
            vendorCode: String?
        ) = newInstanceBySlug(slug, dataSource, identifier, mode, vendorCode).apply {
            requireArguments().putString("entry_location", entryLocation)
        }

        /** A collection by its id (the party page's collection, whose id the config holds). */
        fun newInstance(id: Long) = newInstanceById(id, null, null, null, null)

        /**
         * The id is stored as a Long under "id", and no "slug" key is set.
         */
        fun newInstanceById(
            id: Long,
            dataSource: String?,
            identifier: String?,
            mode: String?,
            vendorCode: String?
        ) = CollectionDetailsFragment().apply {
            arguments = bundleOf(
                "id" to id, "ds" to dataSource, "identifier" to identifier, "mode" to mode, "vendorCode" to vendorCode
            )
        }

        /**
         * Unlike the slug variant, this one takes the entry location after mode, so callers have
         * to watch the argument order.
         */
        fun newInstanceByIdWithEntryLocation(
            id: Long,
            dataSource: String?,
            identifier: String?,
            mode: String?,
            entryLocation: String,
            vendorCode: String?
        ) = newInstanceById(id, dataSource, identifier, mode, vendorCode).apply {
            requireArguments().putString("entry_location", entryLocation)
        }
    }
}
