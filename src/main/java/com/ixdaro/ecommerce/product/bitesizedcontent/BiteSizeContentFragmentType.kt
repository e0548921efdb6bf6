package com.ixdaro.ecommerce.product.bitesizedcontent

/** Which bite-sized content screen a route opens: the tag pager. */
enum class BiteSizeContentFragmentType {
    BiteSizedContentTag
}
