package com.ixdaro.ecommerce.product.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.product.model.ProductsWithDeliveryDate

/**
 * The product list starts null and there is no setter here, so getItemCount reports 0 until it is
 * assigned.
 */
class ProductsDeliveryDateAdapter: RecyclerView.Adapter<ProductsDeliveryDateViewHolder>() {
    private var products: List<ProductsWithDeliveryDate>? = null

    /**
     * Passes null through if the list is missing; the view holder ignores a null entry.
     */
    override fun onBindViewHolder(holder: ProductsDeliveryDateViewHolder, position: Int) {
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
