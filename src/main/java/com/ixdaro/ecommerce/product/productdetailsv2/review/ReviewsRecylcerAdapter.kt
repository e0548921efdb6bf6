/*
 * Reports exactly two rows, each a ReviewsViewHolder around an inflated review layout.
 * onBindViewHolder writes no data, so both rows display the layout unchanged.
 */
package com.ixdaro.ecommerce.product.productdetailsv2.review

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R

class ReviewsRecylcerAdapter : RecyclerView.Adapter<ReviewsViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product_details_review, parent, false)
        return ReviewsViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReviewsViewHolder, position: Int) {
    }

    override fun getItemCount(): Int = 2


}
