package com.ixdaro.ecommerce.userdb.recentsearches

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

@Dao
interface UserSearchDao {
    /** The member's ten latest searches of a category, newest first; it emits again whenever they change. */
    @Query("SELECT * FROM UserSearch WHERE searchCategory = :category ORDER BY id DESC LIMIT 10")
    fun getRecentSearches(category: Int): LiveData<List<UserSearch>>
}
