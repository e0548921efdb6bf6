/*
 * Holds one inflated video row for VideoRecyclerAdapter and adds nothing to the base ViewHolder.
 */
package com.ixdaro.ecommerce.product.productdetailsv2.videos

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
