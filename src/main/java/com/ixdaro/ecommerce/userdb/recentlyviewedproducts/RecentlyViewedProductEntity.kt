package com.ixdaro.ecommerce.userdb.recentlyviewedproducts

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RecentlyViewedProductEntity(
    @PrimaryKey(autoGenerate = true)
    val index: Int = 0,
    val memberId: String?,
    val productId: String?,
    val productSlug: String?,
    val productSku: String?,
    val productResponse: String,
    val createdAt: Long,
    val updatedAt: Long
) {
    /** The stored product's JSON, as the product page's widgets read it. */
    val productJson: String get() = productResponse
}
