package com.ixdaro.ecommerce.userdb.recentsearches

import com.ixdaro.ecommerce.userdb.UserDatabase
import java.util.concurrent.Executors

private val recentSearchesExecutor = Executors.newSingleThreadExecutor()

/**
 * Forgets all of the member's recent searches (the recent-search widget's "clear all"). It runs off the main
 * thread, in a transaction, so the lists observing them are told when it ends.
 */
fun clearAllRecentSearches() {
    val database = UserDatabase.instance ?: return
    recentSearchesExecutor.execute {
        database.runInTransaction {
            database.openHelper.writableDatabase.execSQL("DELETE FROM UserSearch")
        }
    }
}
