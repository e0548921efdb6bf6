package com.ixdaro.ecommerce.social.createpost

data class TopicData(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val avatarUrl: String? = null,
    val isLastPage: Boolean = false,
    val nextCursor: String? = null,
    var isSelected: Boolean = false,
)
