/*
 * Stores and reads the member's recently viewed products. Rows are added by insert, rewritten per
 * product id by the update, and cut down by the trim to the ten newest by updatedAt. Every read
 * returns at most ten rows, newest first, and getRecentlyViewedProducts further filters its pick
 * in memory.
 */
package com.ixdaro.ecommerce.userdb.recentlyviewedproducts

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecentlyViewedProductDao {

    /**
     * An index of 0 gets a fresh autoincrement key. With no unique index on the table, REPLACE
     * applies only to a duplicate index. Returns the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(recentlyViewedProductEntity: RecentlyViewedProductEntity): Long

    /**
     * createdAt is NOT NULL, so COALESCE keeps each row's stored createdAt. A null productId
     * matches no row, since "= NULL" is never true.
     */
    @Query("UPDATE RecentlyViewedProductEntity SET memberId =:memberId, productId =:productId, productSlug =:productSlug, productSku =:productSku, productResponse = :productResponse, updatedAt = :updatedAt, createdAt = COALESCE(createdAt,:createdAt)WHERE productId = :productId")
    suspend fun updateRecentlyViewedProduct(
        productId: String?,
        memberId: String?,
        productSlug: String?,
        productSku: String?,
        productResponse: String,
        createdAt: Long,
        updatedAt: Long
    )

    /**
     * Keeps the ten rows with the latest updatedAt; ties at the cut-off fall by SQLite's row
     * order.
     */
    @Query("DELETE FROM RecentlyViewedProductEntity WHERE rowid NOT IN (SELECT rowid FROM RecentlyViewedProductEntity ORDER BY updatedAt DESC LIMIT 10)")
    suspend fun trimRecentlyViewedProducts()

    @Query("DELETE FROM RecentlyViewedProductEntity")
    suspend fun deleteAll()

    @Query("SELECT * FROM RecentlyViewedProductEntity ORDER BY updatedAt DESC LIMIT 10")
    suspend fun getRecentProducts(): List<RecentlyViewedProductEntity>

    /**
     * IS NOT, unlike !=, also keeps rows whose productId is null.
     */
    @Query("SELECT * FROM RecentlyViewedProductEntity WHERE productId IS NOT :productId ORDER BY updatedAt DESC LIMIT 10")
    suspend fun getProductsExcludingId(productId: String): List<RecentlyViewedProductEntity>

    @Query("SELECT * FROM RecentlyViewedProductEntity WHERE productSlug IS NOT :productSlug ORDER BY updatedAt DESC LIMIT 10")
    suspend fun getProductsExcludingSlug(productSlug: String): List<RecentlyViewedProductEntity>

    /**
     * The latest viewed products other than the one on screen, which callers name by its id and a
     * second key (its slug or its parent's id); a blank key excludes nothing.
     */
    suspend fun getRecentlyViewedProducts(productId: String, otherKey: String): List<RecentlyViewedProductEntity> {
        val products = if (productId.isBlank()) getRecentProducts() else getProductsExcludingId(productId)
        if (otherKey.isBlank()) return products
        // The filter runs after LIMIT 10, so fewer than ten rows may remain. For example, with id
        // p1 and key s1, SQL drops p1, and then any row whose id or slug equals s1 is dropped.
        return products.filter { it.productId != otherKey && it.productSlug != otherKey }
    }
}
