package com.ixdaro.ecommerce.v2

/** The My Account page to open: the member's profile or their account. */
enum class MyAccountEnum {
    PROFILE,
    ACCOUNT
}
