package com.ixdaro.ecommerce.product.bitesizedcontent

import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist.BiteSizedContentTagListFragment

/** The tag of the bite-sized content list the description screen was last opened from. */
var biteSizedContentTag: String? = null
    private set

/** The content item that list's tap opened (its "id" argument). */
var biteSizedContentId: String? = null
    private set

fun setBiteSizedContentTag(tagListFragment: BiteSizedContentTagListFragment?) {
    biteSizedContentTag = tagListFragment?.arguments?.getString("tag")
    biteSizedContentId = tagListFragment?.arguments?.getString("id")
}
