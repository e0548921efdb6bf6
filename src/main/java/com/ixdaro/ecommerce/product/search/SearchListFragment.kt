/*
 * Shows one category's search results in a list and serves as the view that a SearchPresenter
 * reports to. onViewCreated builds the list, creates the presenter and requests page 1. The
 * presenter's callbacks then fill the shared results list, which ResultsAdapter reads directly. A
 * first page replaces the list, sets the total and reports the count to the host listener, while a
 * later page through showProducts appends. The scroll listener raises page and asks for more while
 * fewer results are shown than the total. isLoadingPage, set for each request and cleared by
 * hideLoading, stops duplicate requests.
 */
package com.ixdaro.ecommerce.product.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.home.HomeScreenContract
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.userdb.UserDatabase
import com.ixdaro.ecommerce.v2.product.models.Product
import javax.inject.Inject

/**
 * One result tab of SearchActivity: the products, looks or blogs ([SEARCH_CATEGORY] ordinal "type") found for the
 * query, a page at a time as the list is scrolled to its end. The first page's count goes to the host's search
 * tracking ([SearchQueryResult.trackSearchResults], -1 for the other tabs); a tap opens the product or the look.
 */
class SearchListFragment : BaseFragmentCustomer(), SearchContract.View {

    /**
     * Set by the component in onCreate. v2RemoteDataStore and gson are handed on to the presenter.
     */
    @Inject
    lateinit var userDatabase: UserDatabase

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    /**
     * Set only through invoke and not kept in the arguments. A fragment the system recreates
     * therefore has null here and reports no counts.
     */
    private var listener: SearchQueryResult? = null
    /**
     * Created anew for each view, with its pending requests cleared in onDestroyView.
     */
    private var presenter: SearchPresenter? = null
    private val results = mutableListOf<Product>()
    /**
     * The total from the latest first page. It is 0 until then, which keeps scroll paging from
     * starting.
     */
    private var totalCount = 0
    /**
     * A 1-based page number that starts at 1 and goes up by one for each request the scroll
     * listener makes.
     */
    private var page = 1
    /**
     * Set before each request and cleared in hideLoading. While it is true, reaching the bottom
     * requests nothing.
     */
    private var isLoadingPage = false

    /**
     * getInt gives 0 for a missing key, and 0 is also PRODUCTS' ordinal. With no arguments at all,
     * the fallback is PRODUCTS as well.
     */
    private val type: Int get() = arguments?.getInt(ARG_TYPE) ?: SEARCH_CATEGORY.PRODUCTS.ordinal
    private val query: String get() = arguments?.getString(ARG_QUERY).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which hands the injected store and gson to the presenter.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_search_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the stored "searchNoResults" text, falling back to the bundled string.
        view.findViewById<TextView>(R.id.tv_search_empty).text = getStringPref("searchNoResults", R.string.search_no_results)
        val list = view.findViewById<RecyclerView>(R.id.rv_search_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = ResultsAdapter()
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // For example, with a total of 25 and 10 shown on page 1, page is raised to 2 and
                // requested.
                if (!recyclerView.canScrollVertically(1) && !isLoadingPage && results.size < totalCount) {
                    page++
                    fetchPage()
                }
            }
        })
        // Created only after the list and its adapter exist, because the presenter's callbacks
        // update that adapter.
        presenter = SearchPresenter(this, v2RemoteDataStore, gson)
        fetchPage()
    }

    private fun fetchPage() {
        isLoadingPage = true
        // query and type are read from the arguments on every call, and page is the current field
        // value.
        presenter?.fetchSearchResults(query, page, null, type)
    }

    override fun onDestroyView() {
        // Drops the presenter's pending requests so their results no longer reach this fragment
        // after its view is gone.
        presenter?.clearDisposables()
        super.onDestroyView()
    }

    /**
     * This fragment creates its presenter directly, so the contract's setter has nothing to store.
     */
    override fun setPresenter(presenter: HomeScreenContract.Presenter?) {}

    override fun showLoading() {
        view?.findViewById<ProgressBar>(R.id.pb_search_list)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        // hideLoading marks the end of a request, so the paging guard is released here.
        isLoadingPage = false
        view?.findViewById<ProgressBar>(R.id.pb_search_list)?.visibility = View.GONE
    }

    // The presenter hands the first page of products, looks and blogs to these three, and later pages to showProducts.

    override fun showFilteredProducts(products: List<Product>, productCount: Int) = showFirstPage(products, productCount)

    override fun showInitialProducts(products: List<Product>, productCount: Int) = showFirstPage(products, productCount)

    override fun showMoreProducts(products: List<Product>, productCount: Int) = showFirstPage(products, productCount)

    /**
     * Appends a later page. totalCount and the empty state stay as the first page set them.
     */
    override fun showProducts(products: List<Product>, productCount: Int) {
        val start = results.size
        results.addAll(products)
        // The inserted range starts at the old size. For example, 10 old results plus 10 new ones
        // cover positions 10 to 19.
        view?.findViewById<RecyclerView>(R.id.rv_search_list)?.adapter?.notifyItemRangeInserted(start, products.size)
    }

    private fun showFirstPage(products: List<Product>, productCount: Int) {
        // Replaces rather than appends, so a repeated first page never duplicates rows.
        results.clear()
        results.addAll(products)
        totalCount = productCount
        view?.findViewById<RecyclerView>(R.id.rv_search_list)?.adapter?.notifyDataSetChanged()
        showEmptyState(results.isEmpty())
        // Only this tab's category gets the real count, and the other two get -1. For example, a
        // looks tab with 7 results reports -1, 7, -1. With no listener, nothing is tracked.
        listener?.trackSearchResults(
            query,
            if (type == SEARCH_CATEGORY.PRODUCTS.ordinal) productCount else -1,
            if (type == SEARCH_CATEGORY.LOOKS.ordinal) productCount else -1,
            if (type == SEARCH_CATEGORY.BLOGS.ordinal) productCount else -1
        )
    }

    override fun showEmptyState(b: Boolean) {
        // true shows the no-results text and false hides it.
        view?.findViewById<TextView>(R.id.tv_search_empty)?.visibility = if (b) View.VISIBLE else View.GONE
    }

    private fun openResult(result: Product) {
        // A result without a slug is not opened.
        val slug = result.slug ?: return
        // The products tab opens product details with "search" as the source, and any other type
        // opens the look details screen.
        startActivity(
            if (type == SEARCH_CATEGORY.PRODUCTS.ordinal) ProductDetailsActivity.newIntent(context, slug, "search")
            else LookBookDetailsActivity.createIntent(context, slug)
        )
    }

    /** The found items: picture, name and price (each_search_product). */
    private inner class ResultsAdapter : RecyclerView.Adapter<ResultsAdapter.ResultViewHolder>() {

        inner class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ResultViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.each_search_product, parent, false))

        override fun getItemCount(): Int = results.size

        override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
            val result = results[position]
            // Loads the picture through the injected image loader.
            imageLoaderGlide.loadImage(result.imageUrlOrAsset, holder.itemView.findViewById<ImageView>(R.id.iv_product))
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = result.name
            holder.itemView.findViewById<TextView>(R.id.tv_price_after_discount).text =
                (result.offerPrice ?: result.price)?.let { IxdaRoUtility.formatPrice(it) }
            // The click captures this row's result, so a recycled holder gets a new listener each
            // time it is bound.
            holder.itemView.setOnClickListener { openResult(result) }
        }
    }

    companion object {
        private const val ARG_TYPE = "type"
        private const val ARG_QUERY = "query"

        /** The tab of [type] (a SEARCH_CATEGORY ordinal) for [query], reporting its count to [listener]. */
        operator fun invoke(type: Int, query: String, listener: SearchQueryResult) = SearchListFragment().apply {
            // Type and query are kept in the arguments so they survive recreation, while the
            // listener is only a plain field.
            arguments = bundleOf(ARG_TYPE to type, ARG_QUERY to query)
            this.listener = listener
        }
    }
}
