/*
 * Feeds the grid of second-design menu tiles. setItems replaces the list and the optional style.
 * getItemViewType chooses a text-only or a text-and-image layout for each item. Each bound Holder
 * passes taps on to itemSelectedListener.
 */
package com.ixdaro.ecommerce.common.drawer.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.drawer.RootItemSelectedListener
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.CSS

/**
 * The side menu of the second design: one tile a menu, with its icon when it has one, its title when its
 * style shows one; a tap opens the menu's destination through the listener.
 */
class HamburgerMenuAdapter(private val imageLoader: ImageLoaderGlide) : RecyclerView.Adapter<HamburgerMenuAdapter.Holder>() {

    /**
     * The adapter keeps its own list: setItems clears it and refills it with the elements, so
     * later changes to the caller's list do not reach the adapter.
     */
    private val items = ArrayList<BottomNavMenuDetail>()
    private var meta: CSS? = null
    /**
     * Each row reads this at bind time. Rows bound while it is null ignore taps until they are
     * rebound, which is why HamburgerMenuFragment sets it before calling setItems.
     */
    var itemSelectedListener: RootItemSelectedListener? = null

    fun setItems(menus: List<BottomNavMenuDetail>, menuStyle: CSS? = null) {
        items.clear()
        items.addAll(menus)
        // Falls back to null whenever setItems is called without a style, as HamburgerMenuFragment
        // calls it.
        meta = menuStyle
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // An item is text-only only when both icon and fallbackIcon are null or blank. For
        // example, a blank icon with a fallbackIcon still gets the image layout.
        return if (item.icon.isNullOrBlank() && item.fallbackIcon.isNullOrBlank()) TEXT else TEXT_IMAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == TEXT) R.layout.hamburger_menu_item_text else R.layout.hamburger_menu_item_text_image
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(meta, items[position], imageLoader, itemSelectedListener)
    }

    class Holder(itemView: android.view.View) : GenericHamburgerViewHolder(itemView) {
        fun bind(meta: CSS?, item: BottomNavMenuDetail, imageLoader: ImageLoaderGlide, listener: RootItemSelectedListener?) {
            bindData(meta, item, imageLoader, listener)
            // The click listener is set again on every bind, because a recycled holder moves to a
            // different item.
            itemView.setOnClickListener { listener?.onItemSelected(item) }
        }
    }

    private companion object {
        const val TEXT = 0
        const val TEXT_IMAGE = 1
    }
}
