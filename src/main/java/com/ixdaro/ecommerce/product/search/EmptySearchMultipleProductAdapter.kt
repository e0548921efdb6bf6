/*
 * Shows a list of products as cards, each with an image, name, optional subtitle and shade, and a
 * price block. Each bind takes the product at that position, fills the price through setupPrice
 * and the other views inline, then sets a click listener. A click on a product that has a URL slug
 * first sends a search click event and then opens the product-detail destination. The event
 * carries the query, source and search position given to the constructor, plus the clicked row.
 */
package com.ixdaro.ecommerce.product.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.showIf
import com.ixdaro.ecommerce.common.utility.strikeThrough
import com.ixdaro.ecommerce.v2.product.models.Product
import kotlinx.android.synthetic.main.item_empty_search_product.view.*

class EmptySearchMultipleProductAdapter(
    private val imageLoader: ImageLoaderGlide,
    private val host: BaseActivityCustomer,
    private val products: MutableList<Product>?,
    private val searchQuery: String?,
    private val searchSource: String?,
    private val searchPosition: Int,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same layout, so a bare anonymous holder is enough, and views are
        // reached through the synthetic accessors on itemView.
        return object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_empty_search_product, parent, false)
        ) {}
    }

    override fun getItemCount(): Int {
        return products?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This only runs with a list present, because getItemCount returns 0 when products is
        // null.
        val product = products?.get(position)
        setupPrice(holder, product)
        with(holder.itemView) {
            // Only the first asset's image URL is used, and with no assets a null URL is passed to
            // the loader.
            imageLoader.loadImage(product?.assets?.firstOrNull()?.imageUrl, ivProductImage)
            tvProductName.text = product?.name ?: ""
            tvProductSubTitle.showIf(!product?.subtitle.isNullOrBlank(), View.INVISIBLE)
            tvProductSubTitle.text = product?.subtitle ?: ""

            tvProductShade.showIf(!product?.shade.isNullOrBlank(), View.INVISIBLE)
            tvProductShade.text = product?.shade ?: ""
            setOnClickListener {
                onProductClick(product, this@EmptySearchMultipleProductAdapter, position, it)
            }
        }
    }

    private fun setupPrice(holder: RecyclerView.ViewHolder, product: Product?) {
        with(holder.itemView) {
            // Two null prices compare equal and take this branch, which shows a formatted 0.
            // Example: price 500 and offer 500 show only 500, while price 500 and offer 400 show
            // 500 struck through beside 400.
            if (product?.offerPrice == product?.price) {
                tvActualPrice.visibility = View.GONE
                tvOfferPrice.text = IxdaRoUtility.formatProductPrice(product?.price ?: 0)
            } else {
                // Visibility is set again here because a recycled row may still be GONE from the
                // other branch.
                tvActualPrice.visibility = View.VISIBLE
                tvActualPrice.text = product?.price?.let { IxdaRoUtility.formatProductPrice(it) } ?: ""
                tvActualPrice.strikeThrough()
                tvOfferPrice.text = product?.offerPrice?.let { IxdaRoUtility.formatProductPrice(it) } ?: ""
            }
        }

    }

    private fun onProductClick(
        product: Product?,
        adapter: EmptySearchMultipleProductAdapter,
        position: Int,
        view: View
    ) {
        // Without a URL slug the click does nothing, so no event is sent and no navigation
        // happens.
        product?.urlManager?.url?.let { slug ->
            App.sendSearchClickEvent(
                searchSource = adapter.searchSource ?: "",
                searchQuery = adapter.searchQuery ?: "",
                searchPosition = adapter.searchPosition,
                clickedFeature = product.name ?: "",
                clickedPosition = position
            )
            Router.openDestination(adapter.host, "product-detail", "show", RouterSlug(slug), false)
        }
    }
}
