/*
 * Reports a fixed ten rows, each inflated from the product-details look layout into a
 * LookViewHolder. Binding sets nothing, so every row shows the layout as inflated.
 */
package com.ixdaro.ecommerce.product.productdetailsv2.look

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R

class LookAdapter : RecyclerView.Adapter<LookViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LookViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product_details_looks, parent, false)
        return LookViewHolder(view)
    }

    override fun onBindViewHolder(holder: LookViewHolder, position: Int) {

    }

    override fun getItemCount() = 10
}
