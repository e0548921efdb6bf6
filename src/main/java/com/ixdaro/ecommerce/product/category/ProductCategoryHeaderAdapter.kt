/*
 * Shows exactly one header row holding the title passed at construction; each created holder
 * inflates the title layout, and bind writes the title into its categoryTitle view.
 */
package com.ixdaro.ecommerce.product.category

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R

class ProductCategoryHeaderAdapter(private var title: String): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	companion object {}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Looked up on every bind because the anonymous holder keeps no view references.
		holder.itemView.findViewById<TextView>(R.id.categoryTitle).text = title
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return object : RecyclerView.ViewHolder(
				LayoutInflater.from(parent.context)
						.inflate(R.layout.item_shop_category_title, parent, false)
		) {}
	}

	override fun getItemCount(): Int {
		return 1
	}
}
