/*
 * Supplies a RecyclerView with product-details video rows, each wrapped in a VideoViewHolder, and
 * always reports a fixed count of ten rows.
 */
package com.ixdaro.ecommerce.product.productdetailsv2.videos

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R

class VideoRecyclerAdapter : RecyclerView.Adapter<VideoViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        // The parent is passed so the row's layout params resolve against it, while attachToRoot
        // false leaves attaching to the RecyclerView.
        return VideoViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_product_details_video, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return 10
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {

    }
}
