/*
 * Wraps a review row's root view, with no fields or behaviour of its own.
 */
package com.ixdaro.ecommerce.product.productdetailsv2.review

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ReviewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
