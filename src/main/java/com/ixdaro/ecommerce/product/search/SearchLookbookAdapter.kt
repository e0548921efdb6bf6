/*
 * Shows search lookbooks as cards with a title, a category-name subtitle and at most the first
 * image, and passes taps to a Listener. The constructor keeps the data list by reference and reads
 * the screen width once. Each bind uses that width for the card's width and the image's height.
 * Tapping a card calls onLookbookSelected with the lookbook bound to that row.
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
import com.ixdaro.ecommerce.common.response.SearchData

class SearchLookbookAdapter : RecyclerView.Adapter<SearchLookbookAdapter.MYVH> {
    private var lookbooks: ArrayList<SearchData>
    private var listener: Listener
    private var context: Context
    private var screenWidth = 0

    constructor(context: Context,
                data: ArrayList<SearchData>,
                listener: Listener) : super() {
        this.context = context
        this.lookbooks = data
        this.listener = listener

        val displayMetrics = context.resources.displayMetrics
        // The width is read once, so every card is sized from the display width at construction.
        this.screenWidth = displayMetrics.widthPixels

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MYVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.each_search_lookbook, parent, false)
        return MYVH(
            view
        )
    }

    override fun onBindViewHolder(holder: MYVH, position: Int) {
        val lookbook = lookbooks[position]
        holder.titleView?.text = lookbook.name
        holder.subtitleView?.text = lookbook.category_name
        // Only size > 0 is checked before index 0 is read, so an empty image list skips loading
        // entirely.
        val size = lookbook.images.size
        // The image view is cleared first, so an empty image list or URL shows no earlier image.
        // Otherwise only the first image's medium mobile URL is used, and only when it is non-empty.
        holder.imageView?.let { Glide.with(context).clear(it) }
        if (size > 0) {
            if (lookbook.images[0]?.media_url?.mobile?.medium.isNullOrEmpty().not()) {
                Glide.with(context) // pass context or fragment
                    .load(lookbook.images[0]?.media_url?.mobile?.medium)
                    .into(holder.imageView!!)
            }
        }

        //Setup Card layout
        val layoutParams = holder.parentLayout?.layoutParams
        // The card width and the image height both become the screen width minus 140 px, which
        // keeps the image square. For example, a 1440 px screen gives 1300 for each.
        layoutParams?.width = screenWidth - 140
        holder.parentLayout?.layoutParams = layoutParams
        val layoutParams2 = holder.imageView!!.layoutParams
        layoutParams2?.height = screenWidth - 140
        holder.imageView?.layoutParams = layoutParams2

        // The lambda captures this row's lookbook, so a rebind with another item replaces the
        // listener and reports the new one.
        holder.itemView.setOnClickListener { view -> onLookbookClick(this, lookbook, view) }
    }

    override fun getItemCount(): Int {
        return lookbooks.size
    }

    /**
     * Each holder looks up its views once rather than on every bind.
     */
    class MYVH(viewItem: View?) : RecyclerView.ViewHolder(viewItem!!) {
        val imageView: ImageView? = itemView.findViewById(R.id.iv_lookbook)
        val titleView: TextView? = itemView.findViewById(R.id.tv_title)
        val subtitleView: TextView? = itemView.findViewById(R.id.tv_subtitle)
        val parentLayout: ConstraintLayout ? = itemView.findViewById(com.paytm.pgsdk.R.id.parent)
    }

    interface Listener {
        fun onLookbookSelected(lookbook: SearchData)
    }

    private fun onLookbookClick(adapter: SearchLookbookAdapter, lookbook: SearchData, view: View) {
        adapter.listener.onLookbookSelected(lookbook)
    }
}
