/*
 * Shows a member's community wishlist as a two-column product grid that loads more products as the
 * user scrolls down. The first page comes from the creation arguments, and onCreate hands it to
 * CommunityWishlistViewModel. Pages observed from the view model's LiveData go through
 * handleResponse, which appends them to the products list held by the fragment. Scrolling to the
 * bottom sets isLoading, moves offset forward and calls fetchWishlist, and the next handled
 * response clears isLoading again. Tapping a product opens its details screen by slug.
 */
package com.ixdaro.ecommerce.social.profile

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.GridDividerItemDecoration
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentCommunityWishlistBinding
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.social.profile.adapter.CommunityWishlistAdapter
import com.ixdaro.ecommerce.social.profile.viewmodel.CommunityWishlistViewModel
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.WishlistProductResponse
import javax.inject.Inject

class CommunityWishlistFragment : BaseFragmentViewModel(), CommunityWishlistAdapter.ProductListItemClickListener{

    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Set when a next-page request starts and cleared only when a new response is handled, so one
     * scroll burst asks for one page at a time.
     */
    private var isLoading = false
    private var binding: FragmentCommunityWishlistBinding? = null
    /**
     * Item offset of the last page requested; it starts at 0 because the first page arrives with
     * the arguments, so the first scroll asks from offset 10.
     */
    private var offset: Int = 0
    private var fetchDefaultWishList: Boolean = false
    private var vendorCode: String? = null
    @Inject
    lateinit var imageLoader: ImageLoaderGlide


    /**
     * Total products the server reports for the wishlist; paging stops once products holds this
     * many, and a count of 0 turns paging off.
     */
    private var totalCount: Int = 0
    private val viewModel: CommunityWishlistViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(CommunityWishlistViewModel::class.java)
    }
    private val pageSize: Int = 10
    /**
     * Every product appended so far; it belongs to the fragment, not the view, so it outlives a
     * recreated view and the adapter is refilled from it.
     */
    private val products: ArrayList<Product> = arrayListOf()
    /**
     * Lazy because imageLoader is injected only in onCreate; the first access comes in
     * setupRecyclerView, after injection.
     */
    private val adapter: CommunityWishlistAdapter by lazy {
        CommunityWishlistAdapter(imageLoader, this)
    }
    private var wishlistScreenName = Screen.OTHERS.screenName
    /**
     * The last response appended, compared by identity so that a LiveData redelivery to a new view
     * is not appended twice.
     */
    private var lastHandledResponse: WishlistProductResponse? = null

    companion object {
        /**
         * Packs all inputs into arguments; a null product list becomes empty and a null count
         * becomes 0, so onCreate never has to tell missing from empty.
         */
        fun newInstance(wishlistTag: String, memberId: String, fetchDefaultWishList: Boolean, wishListProductList : List<Product>? , wishListProductCount : Int?, vendorCode: String?): CommunityWishlistFragment {
            val bundle = Bundle()
            bundle.putString("WISHLIST",wishlistTag)
            bundle.putString("MEMBER_ID",memberId)
            bundle.putString("MEMBER_ID",memberId)
            bundle.putBoolean("FETCH_DEFAULT_WISH_LIST",fetchDefaultWishList)
            bundle.putParcelableArrayList("WISH_LIST_PRODUCT_LIST", ArrayList(wishListProductList ?: emptyList()))
            bundle.putInt("WISH_LIST_PRODUCT_COUNT", wishListProductCount ?: 0)
            bundle.putString("vendorCode", vendorCode)
            return CommunityWishlistFragment().apply {
                arguments = bundle
            }
        }
    }

    override val screenName: String get() {
        return wishlistScreenName
    }

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        val wishListProductList = arguments?.getParcelableArrayList<Product>( "WISH_LIST_PRODUCT_LIST")
        val wishListProductCount = arguments?.getInt( "WISH_LIST_PRODUCT_COUNT") ?: 0
        // Hands the preloaded page to the view model as a WishlistProductResponse, the same type
        // that later pages arrive in.
        viewModel.setWishlistProducts(WishlistProductResponse(totalProducts = wishListProductCount, products = wishListProductList?.toList() ?: emptyList()))
        vendorCode = arguments?.getString("vendorCode")
    }

    /**
     * Requesting the next wish list page
     */
    private fun fetchWishlist() {
        // Default wishlist requests send an empty tag; otherwise the WISHLIST tag from newInstance
        // selects the list. Missing arguments fall back to empty strings.
        fetchDefaultWishList = arguments?.getBoolean("FETCH_DEFAULT_WISH_LIST", false) ?: false
        if (fetchDefaultWishList) {
            viewModel.getWishlistProducts(arguments?.getString("MEMBER_ID") ?: "", "", pageSize, offset, vendorCode)
        } else {
            viewModel.getWishlistProducts(arguments?.getString("MEMBER_ID") ?: "", arguments?.getString("WISHLIST") ?: "", pageSize, offset, vendorCode)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCommunityWishlistBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Clearing binding before super drops the reference to the destroyed view; the code
        // reaches the view only through binding?, so those calls do nothing while no view exists.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupListeners()
    }

    /**
     * Showing products list
     */
    private fun showProducts(productDataList: List<Product>?) {
        adapter.setProductList(productDataList)
        adapter.notifyDataSetChanged()
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.let { mRecyclerView ->
            mRecyclerView.itemAnimator = null
            gridLayoutManager = GridLayoutManager(activity, 2)
            mRecyclerView.layoutManager = gridLayoutManager
            // The drawables are forced non-null, so a missing resource would throw here. The
            // divider decoration is given 2 columns to match the grid's span.
            val horizontalDivider: Drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider_horizontal_gridview_white_seven_3dp)!!
            val verticalDivider: Drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider_vertical_gridview_white_seven_3dp)!!
            val gridDividerItemDecoration = GridDividerItemDecoration(horizontalDivider, verticalDivider, 2)
            mRecyclerView.addItemDecoration(gridDividerItemDecoration)
            mRecyclerView.adapter = adapter
        }
    }

    /**
     * Recycler view scroll pagination
     */
    private fun setupListeners() {
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can load more. Example: with 10 items, first visible
                // position 6 and 4 visible children, 6 + 4 >= 10, so the next page is requested;
                // with totalCount 25 this repeats until 25 products are held.
                if (dy > 0) {
                    val visibleItemCount: Int = gridLayoutManager?.childCount ?: 0
                    val totalItemCount: Int = gridLayoutManager?.itemCount ?: 0
                    val pastVisibleItem: Int = gridLayoutManager?.findFirstVisibleItemPosition() ?: 0

                    if (!isLoading && products.size < totalCount) {
                        if (visibleItemCount + pastVisibleItem >= totalItemCount) {
                            isLoading = true
                            // Moves forward one page; the step of 10 matches pageSize.
                            offset += 10
                            fetchWishlist()
                        }
                    }
                }
            }
        });

        // Observed with the view's lifecycle, so each recreated view receives the latest response
        // again, and handleResponse recognises it by identity.
        viewModel.getWishlistProductsLiveData().observe(viewLifecycleOwner) { wishlistResponse ->
            handleResponse(wishlistResponse)
        }
    }

    /**
     * Appends the received page to the shown products
     */
    private fun handleResponse(wishlistResponse: WishlistProductResponse){
        // A page already appended is only shown again when a new view observes it.
        if (wishlistResponse === lastHandledResponse) {
            showProducts(this.products)
            return
        }
        lastHandledResponse = wishlistResponse
        isLoading = false
        // A null total becomes 0, which stops further paging.
        this.totalCount = wishlistResponse.totalProducts ?: 0
        this.products.addAll(wishlistResponse.products ?: listOf())
        showProducts(this.products)
    }


    override fun onProductClick(product: Product) {
        // A product with no slug gets an empty id and opens no screen.
        val productId = product.prodSlug ?: ""
        if (!"prod".equals("prod", ignoreCase = true) &&
            !"prod".equals("alpha", ignoreCase = true) &&
            !"prod".equals("dev", ignoreCase = true)) {
            if (productId.isNotEmpty() && context != null) {
                context?.let {
                    it.startActivity(ProductDetailsActivity.createDetailsIntent(it, productId, "", "", screenName = "Shop"))
                }
            }
        } else {
            if (productId.isNotEmpty() && context != null) {
                context?.let {
                    it.startActivity(ProductDetailsActivity.createIntent(it, productId,screenName = "Shop"))
                }
            }
        }

    }
}
