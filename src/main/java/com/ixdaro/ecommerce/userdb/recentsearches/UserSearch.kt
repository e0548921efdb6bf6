package com.ixdaro.ecommerce.userdb.recentsearches

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A text the member searched, in one search category (SEARCH_CATEGORY's ordinal), with the image shown beside it. */
@Entity
data class UserSearch(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val searchTerm: String,
    val searchCategory: Int,
    @ColumnInfo(name = "searchImageUrl", defaultValue = "")
    val imageUrl: String = ""
) {
    /** The searched text, as the search screen's chips read it. */
    val query: String
        get() = searchTerm
}
