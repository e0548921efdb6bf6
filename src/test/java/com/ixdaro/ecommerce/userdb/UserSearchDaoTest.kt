/*
 * Fills UserSearch with raw SQL: twelve category-0 searches and one in category 1. It then
 * observes the LiveData from getRecentSearches(0) and expects the ten latest category-0 terms,
 * newest first.
 */
package com.ixdaro.ecommerce.userdb

import android.os.Looper
import androidx.room.Room
import com.ixdaro.ecommerce.userdb.recentsearches.UserSearch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserSearchDaoTest {

    @Test
    fun recentSearchesAreTheTenLatestOfTheirCategoryNewestFirst() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), UserDatabase::class.java)
            .allowMainThreadQueries().setQueryExecutor { it.run() }.build()
        val sql = db.openHelper.writableDatabase
        for (i in 1..12) sql.execSQL("INSERT INTO UserSearch (searchTerm, searchCategory) VALUES (?, ?)", arrayOf<Any>("lipstick $i", 0))
        sql.execSQL("INSERT INTO UserSearch (searchTerm, searchCategory, searchImageUrl) VALUES (?, ?, ?)", arrayOf<Any>("kajal", 1, "k.png"))

        var searches: List<UserSearch>? = null
        db.recentSearchDao().getRecentSearches(0).observeForever { searches = it }
        val end = System.currentTimeMillis() + 5_000
        // Idling the main looper lets the LiveData deliver its value to the observer. After five
        // seconds the loop gives up, and the assertion sees null.
        while (searches == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // No times are stored, so "newest first" here follows insertion order: lipstick 12 down to
        // lipstick 3. The category-1 kajal row is left out.
        assertEquals((12 downTo 3).map { "lipstick $it" }, searches?.map { it.query })
        db.close()
    }
}
