/*
 * Shows search result pages as cards with a name, a meta description and the first image, and
 * passes taps to a Listener. The constructor keeps the list by reference and reads the screen
 * width once. Unlike the category and lookbook cards, only the card width is changed, and the
 * image keeps the height set by its layout. Tapping a card calls onPageSelected with the page
 * bound to that row.
 */
package com.ixdaro.ecommerce.product.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.response.SearchPageData

class SearchPageAdapter : RecyclerView.Adapter<SearchPageAdapter.MYVH> {
    private var pages: ArrayList<SearchPageData>
    private var listener: Listener
    private var context: Context
    private var screenWidth = 0

    constructor(
        context: Context,
        data: ArrayList<SearchPageData>,
        listener: Listener
    ) : super() {
        this.context = context
        this.pages = data
        this.listener = listener

        val displayMetrics = context.resources.displayMetrics
        // The display width in pixels is read once and then used for every card's width.
        this.screenWidth = displayMetrics.widthPixels

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MYVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.each_search_page, parent, false)
        return MYVH(
            view
        )
    }

    override fun onBindViewHolder(holder: MYVH, position: Int) {
        val page = pages[position]
        holder.titleView?.text = page.name
        holder.descriptionView?.text = page.meta_description
        // Only the first image's mediaLink is loaded. With no images the view is cleared, so a
        // recycled row does not keep an earlier picture.
        if (page.images.size > 0) {
            Glide.with(context) // pass context or fragment
                .load(page.images[0].mediaLink)
                .into(holder.imageView!!)
        } else {
            holder.imageView?.let { Glide.with(context).clear(it) }
        }

        //Setup Card layout
        val layoutParams = holder.parentLayout?.layoutParams
        // The card width becomes the screen width minus 140 px, so a 1080 px screen gives 940 px
        // cards. The height is left alone.
        layoutParams?.width = screenWidth - 140
        holder.parentLayout?.layoutParams = layoutParams

        // The page captured here belongs to the bound position, so a recycled holder reports its
        // current page.
        holder.itemView.setOnClickListener { view -> onPageClick(this, page, view) }
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    class MYVH(viewItem: View?) : RecyclerView.ViewHolder(viewItem!!) {
        val imageView: ImageView? = itemView.findViewById(R.id.iv_page)
        val titleView: TextView? = itemView.findViewById(R.id.tv_title)
        val descriptionView: TextView? = itemView.findViewById(R.id.tv_subtitle)
        val parentLayout: ConstraintLayout? = itemView.findViewById(com.paytm.pgsdk.R.id.parent)
    }

    interface Listener {
        fun onPageSelected(page: SearchPageData)
    }

    private fun onPageClick(adapter: SearchPageAdapter, page: SearchPageData, view: View) {
        adapter.listener.onPageSelected(page)
    }
}
