/*
 * Gives DiffUtil the sizes of an old and a new product list and matches items across them by id,
 * so a list change is dispatched as item moves, inserts and removals.
 */
package com.ixdaro.ecommerce.product.category

import androidx.recyclerview.widget.DiffUtil
import com.ixdaro.ecommerce.v2.product.models.Product

class ProductDiffCallback(private val oldList: List<Product>, private val newList: List<Product>) : DiffUtil.Callback() {
	private val logTag = ProductDiffCallback::class.java.simpleName

	override fun getOldListSize(): Int {
		"getOldListSize:${oldList.size}"
		return oldList.size
	}

	override fun getNewListSize(): Int {
		"getNewListSize:${newList.size}"
		return newList.size
	}

	override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		// Equal ids mark the same item wherever it sits; for example, id 5 at old position 0 and
		// new position 3 is reported as a move.
		return oldList[oldItemPosition].id == newList[newItemPosition].id
	}

	/**
	 * Contents compare the whole product, so a product with the same id and changed fields is
	 * rebound.
	 */
	override fun areContentsTheSame(
		oldItemPosition: Int,
		newItemPosition: Int
	): Boolean {
		return oldList[oldItemPosition] == newList[newItemPosition]
	}
}
