package com.ixdaro.ecommerce.v2.product.models

/** The sizes the image CDN serves an asset in, by the key of its answer ("200x200"). */
enum class ImageSize(val key: String) {
    Img200x200("200x200"),
    Img400x400("400x400"),
    Img600x600("600x600"),
    Img800x800("800x800"),
    Img1200x1200("1200x1200"),
    Img1920x1920("1920x1920"),
    Img768x432("768x432"),
    Img1278x119("1278x119")
}
