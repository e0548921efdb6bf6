package com.g3.community_core.data.model.meta

/** The vendors a community is run for, by the code in the community's config. */
enum class SourceVendorCode(val value: String) {
    MGP("mgp")
}
