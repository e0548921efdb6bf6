package com.ixdaro.ecommerce.common.data.local

/** The two calls to action at the foot of the contest thank-you screen; [key] names each in the contest config. */
enum class ContestantThankYouFooter(val key: String) {
    LEFT("left"),
    RIGHT("right")
}
