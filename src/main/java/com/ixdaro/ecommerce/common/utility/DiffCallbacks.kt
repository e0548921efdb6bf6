/*
 * Builds DiffUtil item callbacks from one helper: each public function gives only the identity
 * test, and the content check is always the items' equals. A row that matches by identity but is
 * unequal is rebound in place, while one that fails identity is removed and inserted.
 */
package com.ixdaro.ecommerce.common.utility

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.ixdaro.ecommerce.common.payment.PaymentItem
import com.ixdaro.ecommerce.newwidget.ViewSimilarTitle
import com.ixdaro.ecommerce.product.cart2.CartItemNew
import com.ixdaro.ecommerce.product.cartg3.model.BrandHeaderItem
import com.ixdaro.ecommerce.v2.product.models.Product

/** The lists' diffs: rows are the same item when [sameItem] says so, and unchanged when they are equal. */
private fun <T : Any> diffCallback(sameItem: (T, T) -> Boolean) = object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = sameItem(oldItem, newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}

fun productDiffCallback() = diffCallback<Product> { old, new -> old.id == new.id }

/**
 * A cart row is identified by its type plus its product's SKU, so two rows of the same type that
 * both have no product count as the same item.
 */
fun cartItemDiffCallback() = diffCallback<CartItemNew> { old, new -> old.type == new.type && old.product?.sku == new.product?.sku }

fun paymentItemDiffCallback() = diffCallback<PaymentItem> { old, new -> old.type == new.type }

fun brandHeaderItemDiffCallback() = diffCallback<BrandHeaderItem> { old, new -> old.vendorCode == new.vendorCode }

fun getViewSimilarTitleDiffCallback() = diffCallback<ViewSimilarTitle> { old, new -> old.title == new.title }
