/*
 * Lists product search results as text rows. Tapping a row hands that product to the interactor,
 * which decides how to add it. The whole list is replaced through setProducts, and
 * notifyDataSetChanged then rebinds every row.
 */
package com.ixdaro.ecommerce.social.createpost

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.v2.product.models.Product

class SearchedProductsAdapter(
    private var interactor: SearchedProductsAdapterInteractor,
    private var products: List<Product> = emptyList()) : RecyclerView.Adapter<SearchedProductsAdapter.MyViewHolder>()
{

    interface SearchedProductsAdapterInteractor {
        /**
         * The parameter is declared nullable, but this adapter always passes a product taken from
         * its list.
         */
        fun onAddProduct(product: Product?)
    }

    class MyViewHolder(val view: View): RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_searched_product, parent, false)
        return MyViewHolder(itemView)
    }

    /** Shows [list] in place of the products shown so far. */
    fun setProducts(list: List<Product>) {
        products = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        holder.view.findViewById<TextView>(R.id.tvSearchedProductItem).setOnClickListener { view->
            onProductClicked(position, view)
        }

        // Shows the name from the first cms entry's content. If cms is null or empty, or content
        // or name is null, the row shows an empty string; for example, a product with no cms
        // entries gets a blank row that can still be tapped.
        holder.view.findViewById<TextView>(R.id.tvSearchedProductItem).text = products[position].cms?.firstOrNull()?.content?.name ?: ""
    }

    /**
     * Indexes the list current at tap time with the position captured when the row was bound.
     */
    private fun onProductClicked(position: Int, view: View) {
        interactor.onAddProduct(products[position])
    }
}
