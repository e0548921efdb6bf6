package com.g3.core.util.product

/** The kinds of URL slugs: a product's slugs start "/product/". */
enum class SlugType(val prefix: String) {
    PRODUCT_SLUG("/product/");
}

/** The handle a slug or URL ends with for [type]: "https://x/product/lipstick?u=1" gives "lipstick". */
fun String?.slugExtractor(type: SlugType): String {
    val value = this.orEmpty().substringBefore("?").substringBefore("#").trimEnd('/')
    val afterPrefix = value.substringAfter(type.prefix.trimEnd('/') + "/", value)
    return afterPrefix.substringAfterLast('/')
}

/** The slug of [type] for a handle or URL: "lipstick" gives "/product/lipstick". */
fun String?.buildSlug(type: SlugType): String = type.prefix + slugExtractor(type)

/** [buildSlug] as a function of both. */
fun slugFor(value: String?, type: SlugType): String = value.buildSlug(type)
