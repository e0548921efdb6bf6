package com.ixdaro.ecommerce.userdb

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import com.ixdaro.ecommerce.userdb.recentlyviewedproducts.RecentlyViewedProductDao
import com.ixdaro.ecommerce.userdb.recentlyviewedproducts.RecentlyViewedProductEntity
import com.ixdaro.ecommerce.userdb.recentsearches.UserSearch
import com.ixdaro.ecommerce.userdb.recentsearches.UserSearchDao

@Database(
    entities = [RecentlyViewedProductEntity::class, UserSearch::class],
    version = 4,
    autoMigrations = [AutoMigration(from = 2, to = 4), AutoMigration(from = 3, to = 4)]
)
abstract class UserDatabase : RoomDatabase() {
    abstract fun recentlyViewedProductDao(): RecentlyViewedProductDao

    abstract fun userSearchDao(): UserSearchDao

    /** The recent searches, under the name the search screen asks for them. */
    fun recentSearchDao(): UserSearchDao = userSearchDao()

    /** The recently viewed products, under the name the product page stores its product by. */
    fun viewedProductDao(): RecentlyViewedProductDao = recentlyViewedProductDao()

    companion object {
        /** The app's one database (the module sets it when it makes it), for the helpers that have no injector. */
        @Volatile
        var instance: UserDatabase? = null
    }
}
