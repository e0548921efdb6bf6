package com.g3.core.data.model.search

/** A text the member searched for. */
data class UserSearch(val keyword: String?)
