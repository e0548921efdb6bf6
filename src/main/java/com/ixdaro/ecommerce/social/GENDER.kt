package com.ixdaro.ecommerce.social

/** The genders a community profile records, as the member service spells them (lower case). */
enum class GENDER(val value: String) {
    MALE("male"),
    FEMALE("female")
}
