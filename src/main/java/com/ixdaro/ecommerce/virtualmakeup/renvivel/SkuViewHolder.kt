package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.v2.product.models.Product

/** A try-on shade row: the shade's swatch and name, marked when it is the shade tried on. */
class SkuViewHolder(
    itemView: View,
    private val imageLoader: ImageLoaderGlide,
    private val isParentLuxe: Boolean,
    private val clickCallback: (Product) -> Unit,
    private val adapterCallback: (Int, Product) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val swatch: ImageView = itemView.findViewById(R.id.swatch)!!
    private val label: TextView = itemView.findViewById(R.id.label)!!

    companion object {
        fun create(
            parent: ViewGroup,
            imageLoader: ImageLoaderGlide,
            mSessionManager: SessionManager,
            isParentLuxe: Boolean,
            clickCallback: (Product) -> Unit,
            adapterCallback: (Int, Product) -> Unit
        ) = SkuViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_sku, parent, false),
            imageLoader, isParentLuxe, clickCallback, adapterCallback
        )
    }

    /** A null product leaves the row as it was. */
    fun bind(product: Product?, selectedIndex: Int, mPrefs: SharedPreferencesManager) {
        product ?: return
        val selected = bindingAdapterPosition == selectedIndex
        imageLoader.loadCircularImage(product.shadeImageValue, swatch)
        swatch.isSelected = selected
        label.text = product.shadeLabelOrEmpty
        // The luxe theme is dark, so its labels are white.
        label.setTextColor(ContextCompat.getColor(itemView.context, if (isParentLuxe) R.color.white else R.color.black))
        label.typeface = ResourcesCompat.getFont(itemView.context, if (selected) R.font.g3_semibold else R.font.g3_regular)
        itemView.setOnClickListener(object : Debounce() {
            override fun click(v: View) {
                clickCallback(product)
                adapterCallback(bindingAdapterPosition, product)
            }
        })
    }
}
