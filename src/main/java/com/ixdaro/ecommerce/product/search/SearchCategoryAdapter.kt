/*
 * Shows search categories as cards, each with a title and a large mobile image, and passes taps to
 * a Listener. The constructor keeps the data list by reference and reads the screen width once.
 * Every bind uses that width to size the card's width and the image's height. Tapping a card calls
 * onCategorySelected with the category bound to that row.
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
import com.ixdaro.ecommerce.common.response.SearchCategoryData

class SearchCategoryAdapter : RecyclerView.Adapter<SearchCategoryAdapter.MYVH> {
    private var categories: ArrayList<SearchCategoryData>
    private var listener: Listener
    private var context: Context
    /**
     * This holds the display width in pixels and is set only in the constructor, so it is not
     * updated if the width changes later.
     */
    private var screenWidth = 0

    constructor(context: Context,
                data: ArrayList<SearchCategoryData>,
                listener: Listener) : super() {
        this.context = context
        this.categories = data
        this.listener = listener

        val displayMetrics = context.resources.displayMetrics
        this.screenWidth = displayMetrics.widthPixels
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): MYVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.each_search_category, parent, false)
        return MYVH(
            view
        )
    }

    override fun onBindViewHolder(holder: MYVH,
                                  position: Int) {
        val category = categories[position]
        holder.titleView?.text = category.name
        // The image loads only when a large mobile URL is present; otherwise it is cleared.
        if (category.images?.media_url?.mobile?.large.isNullOrEmpty().not()) {
            Glide.with(context) // pass context or fragment
                .load(category.images?.media_url?.mobile?.large)
                .into(holder.imageView!!)
        } else {
            // Clearing the view stops a recycled row from keeping the previous category's image.
            holder.imageView?.let { Glide.with(context).clear(it) }
        }

        //Setup Card layout
        val layoutParams = holder.parentLayout?.layoutParams
        // The card width and the image height both use the screen width minus 140 px, which makes
        // the image square. On a 1080 px screen both come to 940.
        layoutParams?.width = screenWidth - 140
        holder.parentLayout?.layoutParams = layoutParams
        val layoutParams2 = holder.imageView!!.layoutParams
        layoutParams2?.height = screenWidth - 140
        holder.imageView?.layoutParams = layoutParams2

        // The category captured here is the one bound at this position, so a recycled holder
        // reports its current item.
        holder.itemView.setOnClickListener { view ->
            onCategoryClick(this, category, view)
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Each holder looks up its views once rather than on every bind.
     */
    class MYVH(viewItem: View?) : RecyclerView.ViewHolder(viewItem!!) {
        val imageView: ImageView? = itemView.findViewById(R.id.iv_category)
        val titleView: TextView? = itemView.findViewById(R.id.tv_title)
        val parentLayout: ConstraintLayout ? = itemView.findViewById(com.paytm.pgsdk.R.id.parent)
    }

    interface Listener {
        fun onCategorySelected(category: SearchCategoryData)
    }

    private fun onCategoryClick(adapter: SearchCategoryAdapter,
                                category: SearchCategoryData,
                                view: View) {
        adapter.listener.onCategorySelected(category)
    }
}
