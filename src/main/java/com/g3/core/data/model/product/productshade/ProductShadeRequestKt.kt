/*
 * Holds the default field paths that ProductShadeRequest asks for when a caller gives no include
 * list; JvmName sets the Java-visible class name for this top-level property.
 */
@file:JvmName("ProductShadeRequestKt")

package com.g3.core.data.model.product.productshade

/**
 * Dotted entries such as urlShortner.slug name nested fields, and each string is sent exactly as
 * written, so keep its spelling.
 */
val defaultIncludes =
    listOf(
        "id",
        "products",
        "price",
        "sku",
        "categories",
        "brand",
        "productMeta",
        "offerPrice",
        "type",
        "urlShortner.slug",
        "urlShortner.shortUrl",
        "urlShortner.url",
        "urlManager.url",
        "cms.languages",
        "cms.attributes",
        "cms.attributes.productAttributeSetThumbnail.name",
        "cms.attributes.productAttributeSetShadeImage.name",
        "cms.content",
        "assets.imageUrl",
        "assets.name",
        "assets.type",
        "wms.warehouses",
        "assets.properties.thumbnailUrl",
        "assets.properties.videoId",
        "assets.url",
        "productTag",
        "inStock"
    )
