/*
 * Exercises RecentlyViewedProductDao against a fresh in-memory UserDatabase that open creates and
 * close discards around every test, so no rows carry over. Rows go in through entity(), and each
 * test reads them back through one of the DAO's queries. Together they pin down the newest-first
 * order, the index Room assigns, updates, trimming to ten rows and the id and slug exclusion
 * filters.
 */
package com.ixdaro.ecommerce.userdb

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.ixdaro.ecommerce.userdb.recentlyviewedproducts.RecentlyViewedProductDao
import com.ixdaro.ecommerce.userdb.recentlyviewedproducts.RecentlyViewedProductEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecentlyViewedProductDaoTest {
    private lateinit var db: UserDatabase
    private lateinit var dao: RecentlyViewedProductDao

    @Before
    fun open() {
        // Room refuses queries on the main thread unless allowed, and Robolectric runs the
        // runBlocking test bodies there.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), UserDatabase::class.java)
            .allowMainThreadQueries().build()
        dao = db.recentlyViewedProductDao()
    }

    @After
    fun close() = db.close()

    /**
     * createdAt and updatedAt both take time, so the order of the rows follows this argument. The
     * sku and response are derived from id, which gives "sku-null" for a null id.
     */
    private fun entity(id: String?, slug: String?, time: Long) =
        RecentlyViewedProductEntity(memberId = "m1", productId = id, productSlug = slug, productSku = "sku-$id",
            productResponse = "{\"id\":\"$id\"}", createdAt = time, updatedAt = time)

    @Test
    fun insertedProductsComeBackNewestFirstWithAssignedIndex() = runBlocking {
        val first = dao.insert(entity("p1", "lipstick", 100))
        val second = dao.insert(entity("p2", "kajal", 200))
        val products = dao.getRecentProducts()
        assertEquals(listOf("p2", "p1"), products.map { it.productId })
        // insert returns the new row id as a Long, and each read row's index equals it, so index
        // is the generated key.
        assertEquals(listOf(second.toInt(), first.toInt()), products.map { it.index })
        assertEquals("sku-p2", products[0].productSku)
        assertEquals("kajal", products[0].productSlug)
    }

    @Test
    fun updateMovesUpdatedAtButKeepsFirstSeenTime() = runBlocking {
        dao.insert(entity("p1", "lipstick", 100))
        dao.insert(entity("p2", "kajal", 200))
        dao.updateRecentlyViewedProduct("p1", "m2", "lipstick-red", "sku-9", "{}", 999, 300)
        // p1 was created at 100, before p2 at 200, yet it comes first after its update to
        // updatedAt 300. The order therefore follows updatedAt, not createdAt or insertion.
        val updated = dao.getRecentProducts().first()
        assertEquals("p1", updated.productId)
        assertEquals(100, updated.createdAt)
        assertEquals(300, updated.updatedAt)
        assertEquals("m2", updated.memberId)
        assertEquals("lipstick-red", updated.productSlug)
        assertEquals("sku-9", updated.productSku)
    }

    @Test
    fun trimKeepsOnlyTheTenMostRecentAndDeleteAllEmpties() = runBlocking {
        for (i in 1..13) dao.insert(entity("p$i", "s$i", i.toLong()))
        dao.trimRecentlyViewedProducts()
        val left = dao.getProductsExcludingId("none")
        // Thirteen rows with times 1 to 13 are trimmed to the ten newest, p13 down to p4. "none"
        // matches no id, so this query returns every remaining row.
        assertEquals((13 downTo 4).map { "p$it" }, left.map { it.productId })
        dao.deleteAll()
        assertEquals(0, dao.getRecentProducts().size)
    }

    @Test
    fun exclusionQueriesDropOnlyTheGivenProductAndKeepRowsWithoutKey() = runBlocking {
        dao.insert(entity("p1", "lipstick", 100))
        dao.insert(entity("p2", null, 200))
        dao.insert(entity(null, "kajal", 300))
        // The row without a productId survives the id exclusion and comes first as the newest, at
        // 300. Likewise the p2 row without a slug survives the slug exclusion.
        assertEquals(listOf(null, "p2"), dao.getProductsExcludingId("p1").map { it.productId })
        assertEquals(listOf("kajal", null), dao.getProductsExcludingSlug("lipstick").map { it.productSlug })
    }

    @Test
    fun recentlyViewedLeavesOutTheProductOnScreenByIdAndItsSecondKey() = runBlocking {
        dao.insert(entity("p1", "lipstick", 100))
        dao.insert(entity("p2", "kajal", 200))
        dao.insert(entity("p3", "liner", 300))
        // Both p1 (by id) and p2 (whose slug is kajal) are left out, so the second argument is
        // matched against slugs. Passing "p2" twice removes only p2, and empty strings remove
        // nothing.
        assertEquals(listOf("p3"), dao.getRecentlyViewedProducts("p1", "kajal").map { it.productId })
        assertEquals(listOf("p3", "p1"), dao.getRecentlyViewedProducts("p2", "p2").map { it.productId })
        assertEquals(listOf("p3", "p2", "p1"), dao.getRecentlyViewedProducts("", "").map { it.productId })
    }
}
