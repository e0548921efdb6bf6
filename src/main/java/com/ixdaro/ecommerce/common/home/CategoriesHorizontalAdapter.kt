/*
 * Shows a horizontal list of category tiles. Each tile loads its image through the image loader,
 * shows the item title, and on a tap asks the home screen view to open the item's target link as a
 * route. The adapter only passes the loader, the margin and the view to each holder's bind call.
 * The holder alone sets its start margin: the first position gets the margin passed in, and other
 * positions get back the margin their layout had when inflated.
 */
package com.ixdaro.ecommerce.common.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.response.home.WidgetDetail
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide

class CategoriesHorizontalAdapter(
    private val imageLoader: ImageLoaderGlide,
    private val items: List<WidgetDetail>,
    private val initialMargin: Int,
    private val mView: HomeScreenContract.View
)  : RecyclerView.Adapter<CategoriesHorizontalAdapter.MYVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MYVH {
        return MYVH(LayoutInflater.from(parent.context).inflate(R.layout.item_category_horiz, parent, false))
    }

    override fun onBindViewHolder(holder: MYVH, position: Int) {
        holder.bind(imageLoader, items[position], initialMargin, mView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class MYVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image = itemView.findViewById<ImageView>(R.id.ivImage)
        private val title = itemView.findViewById<TextView>(R.id.tvTitle)
        private val parentLayout = itemView.findViewById<ConstraintLayout>(R.id.parent)
        /**
         * Read once when the holder is created, before bind changes anything, so it keeps the
         * layout's own start margin. It is null when the params carry no margins, and then rows
         * after the first are left untouched.
         */
        private val defaultMarginStart = (parentLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart
        private fun openItem(mView: HomeScreenContract.View, item: WidgetDetail, view: View) {
            mView.navigateToRoute(item.targetLink)
        }

        fun bind(imageLoader: ImageLoaderGlide, item: WidgetDetail, margin: Int, _view: HomeScreenContract.View) {
            imageLoader.loadImage(item.imagePath, image)
            title.text = item.title
            // Holders are recycled, so a holder that was at position 0 keeps the custom margin
            // until the else branch resets it. For example, with initialMargin 32 and a layout
            // margin of 8, position 0 gets 32, and the same holder reused at position 5 is set
            // back to 8.
            if (bindingAdapterPosition == 0) {
                val layoutParam = parentLayout.layoutParams as RecyclerView.LayoutParams
                layoutParam.marginStart = margin
                parentLayout.layoutParams = layoutParam
            } else if (defaultMarginStart != null) {
                val layoutParam = parentLayout.layoutParams as ViewGroup.MarginLayoutParams
                // Setting layoutParams asks for a new layout pass, so the margin is written back
                // only when it actually differs.
                if (layoutParam.marginStart != defaultMarginStart) {
                    layoutParam.marginStart = defaultMarginStart
                    parentLayout.layoutParams = layoutParam
                }
            }
            // Each bind replaces the previous listener, so a tap always opens the item this holder
            // is showing now.
            itemView.setOnClickListener {
                openItem(_view, item, it)
            }
        }
    }
}
