package com.ixdaro.ecommerce.product.orders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Common base of the order screens' row holders.
 */
open class MasterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
