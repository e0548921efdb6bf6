/*
 * Lists the products a search text finds, loading them page by page. onViewCreated sets up the
 * adapter and a scroll listener, subscribes to the view model's resultCount and searchResults, and
 * then asks for the first page. Each request passes the number of products already shown as the
 * skip, so the list's size doubles as the paging cursor. A successful Result appends its products
 * and inserts their rows, while a LOADING Result blocks further requests until a success or error
 * arrives. Reaching the bottom with fewer products shown than the reported total fetches the next
 * page.
 */
package com.ixdaro.ecommerce.product.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentProductSearchBinding
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortModel
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.response.filter.PriceFilterRequest
import com.ixdaro.ecommerce.product.search.viewmodel.ProductSearchViewModel
import com.ixdaro.ecommerce.userdb.UserDatabase
import com.ixdaro.ecommerce.v2.product.models.Product
import javax.inject.Inject

/**
 * The product results of a search (a tab of BlogSearchActivity): its text or query, how it was reached, and the price filters and sort chosen.
 * The found products (ProductSearchViewModel's pages of 10, the next one on scrolling to the end) are listed; a tap opens the product.
 */
class ProductSearchFragment : BaseFragmentCustomer() {

    /**
     * Set by the component's inject call in onCreate, so none of these fields may be read before
     * then.
     */
    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var facebookAnalytics: FacebookAnalytics

    @Inject
    lateinit var userDatabase: UserDatabase

    /**
     * Created on first read in onViewCreated, after injection. It is scoped to the fragment, so it
     * outlives a recreated view.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[ProductSearchViewModel::class.java] }
    private var binding: FragmentProductSearchBinding? = null
    /**
     * Products in the order the server returned them. The list's size is both the adapter's count
     * and the skip sent with the next page request.
     */
    private val products = mutableListOf<Product>()
    /**
     * The server's total number of matches, set from resultCount. It stays 0 until the first
     * response arrives, so no scroll-triggered paging can happen before then.
     */
    private var totalCount = 0
    /**
     * Follows the status of the latest observed Result. While it is true, repeated onScrolled
     * calls at the bottom do not request the same page twice.
     */
    private var isLoadingPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentProductSearchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tvNoResults?.text = getStringPref("searchNoResults", R.string.search_no_results)
        binding?.rvSearchProducts?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ProductsAdapter()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) being false means the list is at its bottom. For
                    // example, with 10 of 25 products shown and no page pending, this requests the
                    // page at skip 10.
                    if (!recyclerView.canScrollVertically(1) && !isLoadingPage && products.size < totalCount) fetchPage()
                }
            })
        }
        // Keeps the server's total, which bounds the scroll-triggered paging.
        viewModel.resultCount.observe(viewLifecycleOwner) { totalCount = it }
        viewModel.searchResults.observe(viewLifecycleOwner) { result ->
            isLoadingPage = result.status == Result.Status.LOADING
            // An error Result has already cleared the loading flag above and stops here. The list
            // stays as it was, and a further scroll at the bottom tries again.
            if (result.status != Result.Status.SUCCESS) return@observe
            // Rows are appended, not replaced, and start is the first new position. For example,
            // 10 shown plus a page of 10 inserts positions 10 to 19.
            val start = products.size
            // The data is untyped. Anything that is not a list counts as empty, and nulls or
            // non-Product items are dropped.
            products.addAll((result.data as? List<*>).orEmpty().filterIsInstance<Product>())
            binding?.rvSearchProducts?.adapter?.notifyItemRangeInserted(start, products.size - start)
            binding?.tvNoResults?.visibility = if (products.isEmpty()) View.VISIBLE else View.GONE
        }
        // Requests the first page. A fresh view starts from an empty list because onDestroyView
        // cleared it.
        fetchPage()
    }

    private fun fetchPage() {
        // The skip is the number of products already shown. A missing searchText becomes an empty
        // query.
        viewModel.fetchSearchedProductFromQuery(requireArguments().getString("searchText").orEmpty(), products.size)
    }

    override fun onDestroyView() {
        binding = null
        // Cleared together with the view, so a recreated view starts its paging again from an
        // empty list.
        products.clear()
        super.onDestroyView()
    }

    /** The found products: picture, name and price (each_search_product); a tap opens the product's page. */
    private inner class ProductsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.each_search_product, parent, false)
        ) {}

        override fun getItemCount(): Int = products.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val product = products[position]
            // Loads the picture through the injected loader rather than calling Glide directly.
            imageLoader.loadImage(product.imageUrlOrAsset, holder.itemView.findViewById<ImageView>(R.id.iv_product))
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = product.name
            // The offer price wins over the list price. With neither present, the text is set to
            // null and shows empty.
            holder.itemView.findViewById<TextView>(R.id.tv_price_after_discount).text =
                (product.offerPrice ?: product.price)?.let { IxdaRoUtility.formatPrice(it) }
            holder.itemView.setOnClickListener {
                // A product without a slug is not opened. "search" is passed along as the source
                // of the visit.
                product.slug?.let { startActivity(ProductDetailsActivity.newIntent(context, it, "search")) }
            }
        }
    }

    companion object {
        /**
         * bundleOf throws IllegalArgumentException for a value type a Bundle cannot hold, so
         * SortModel and the filter list must stay of a storable type.
         */
        fun newInstance(
            searchText: String,
            searchQuery: String = "",
            isSearchTag: Boolean = false,
            isAutoSuggestion: Boolean = false,
            isSearchTagClicked: Boolean = false,
            vendorCode: String? = null,
            searchWidgetTitle: String = "",
            searchTagType: String? = null,
            isHomeSearchTag: Boolean = false,
            priceFilterRequestList: ArrayList<PriceFilterRequest> = arrayListOf(),
            sortModel: SortModel? = null
        ) = ProductSearchFragment().apply {
            // A null vendorCode, searchTagType or sortModel is stored as a null value under its
            // key.
            arguments = bundleOf(
                "searchText" to searchText, "searchQuery" to searchQuery, "isSearchTag" to isSearchTag,
                "isAutoSuggestion" to isAutoSuggestion, "isSearchTagClicked" to isSearchTagClicked, "vendorCode" to vendorCode,
                "searchWidgetTitle" to searchWidgetTitle, "searchTagType" to searchTagType, "isHomeSearchTag" to isHomeSearchTag,
                "priceFilters" to priceFilterRequestList, "sortModel" to sortModel
            )
        }
    }
}
