package com.ixdaro.ecommerce.newwidget.utility

/** Where tapping a widget's item leads; [destinationName] is the name the routing data carries. */
enum class ClickListenerDestination(val destinationName: String) {
    PRODUCT_DETAILS("productDetails"),
    BLOG_DETAILS("blogDetails"),
    LOOK_DETAILS("lookDetails"),
    INFLUENCER_LISTING("influencerListing"),
    COLLECTION_DETAILS("collectionDetails"),
    CONTESTANT_PROFILE("contestantProfile")
}
