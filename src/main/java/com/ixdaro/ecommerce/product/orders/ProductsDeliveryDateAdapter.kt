/*
 * Feeds ProductsDeliveryDateViewHolder, inflating item_order_product_delivery_date for each
 * delivery-date group in the list.
 */
package com.ixdaro.ecommerce.product.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.product.model.ProductsWithDeliveryDate

/**
 * Shows the products it is made with, one row per delivery date; a null list shows nothing.
 */
class ProductsDeliveryDateAdapter(private var products: List<ProductsWithDeliveryDate>?): RecyclerView.Adapter<ProductsDeliveryDateViewHolder>() {

    override fun onBindViewHolder(holder: ProductsDeliveryDateViewHolder, position: Int) {
        // When the list is null, getItemCount returns 0, so RecyclerView asks for no rows. The ?.
        // here only satisfies the nullable type.
        holder.bind(products?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductsDeliveryDateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order_product_delivery_date, parent, false)
        return ProductsDeliveryDateViewHolder(view)
    }

    override fun getItemCount(): Int {
         return products?.size ?: 0
    }
}
