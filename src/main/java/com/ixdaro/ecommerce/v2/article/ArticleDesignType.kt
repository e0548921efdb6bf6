package com.ixdaro.ecommerce.v2.article

/** How a block of the article list is drawn: the trending row, the fresh row, or a plain category block. */
enum class ArticleDesignType {
    TRENDING_READ,
    FRESH_READ,
    NORMAL
}
