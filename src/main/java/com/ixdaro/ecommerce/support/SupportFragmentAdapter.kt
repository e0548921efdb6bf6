/*
 * Shows the help and support menu's entries in a RecyclerView, one platform single-line text row
 * each. The entries are read from the menu on every access, so a null menu or a null menu list
 * gives zero rows. Binding wires each row's tap to onClick with that entry's link.
 */
package com.ixdaro.ecommerce.support

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuResponse

/**
 * The entries of the help and support menu, one row each; a tap hands the entry's link to onClick.
 */
class SupportFragmentAdapter(
    private val menu: BottomNavMenuResponse?,
    private val imageLoaderGlide: ImageLoaderGlide,
    private val onClick: (String?) -> Unit
) : RecyclerView.Adapter<SupportFragmentAdapter.MenuViewHolder>() {

    class MenuViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    private val entries get() = menu?.menus.orEmpty()

    override fun getItemCount(): Int = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        // The platform's simple_list_item_1 layout has a TextView as its root, which is why the
        // cast below holds.
        val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        return MenuViewHolder(view as TextView)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val entry = entries[position]
        holder.title.text = entry.title.orEmpty()
        // The listener is set on every bind, so a recycled row calls back with its current entry.
        // The url wins over the route, and both may be null.
        holder.title.setOnClickListener { onClick(entry.url ?: entry.route) }
    }
}
