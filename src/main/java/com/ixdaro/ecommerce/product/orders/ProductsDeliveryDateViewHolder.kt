/*
 * Fills one delivery-date row with a formatted delivery date and a one-line summary of the
 * products due that day. Both texts are written through synthetic accessors on itemView.
 */
package com.ixdaro.ecommerce.product.orders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.product.model.ProductsWithDeliveryDate
import kotlinx.android.synthetic.main.item_order_product_delivery_date.view.*

class ProductsDeliveryDateViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
    fun bind(productsDate: ProductsWithDeliveryDate?) {
        productsDate?.let {
            // When productsDate is non-null, both texts are cleared first. That way a recycled row
            // never keeps the previous group's values when a field is missing.
            itemView.tvProductDeliveryDate.text = ""
            productsDate.deliveryDate?.let { deliveryDate ->
                if (deliveryDate.isNotBlank()) {
                    // Expects an ISO-8601 UTC timestamp with milliseconds and shows it as, for
                    // example, "05 Mar 2024"; a blank date leaves the text empty.
                    itemView.tvProductDeliveryDate.text = DateUtil.formatDate(deliveryDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy")
                }
            }
            itemView.tvProductName.text = ""
            productsDate.products?.let { products ->
                if (products.isNotEmpty()) {
                    val firstProductName = products.firstOrNull()?.getName()
                    // Three products whose first is named "Soap" give "Soap + 2 more". A single
                    // product, or a null first name, gives only the first name.
                    val totalProductSummerise = if (products.size - 1 > 0 && firstProductName != null) "$firstProductName + ${products.size - 1} more" else firstProductName
                    itemView.tvProductName.text = totalProductSummerise
                }
            }
        }
    }

}
