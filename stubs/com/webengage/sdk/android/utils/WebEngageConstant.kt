// Stand-in for the WebEngage SDK's WebEngageConstant (not served by any registry): the push styles.
package com.webengage.sdk.android.utils

object WebEngageConstant {
    enum class STYLE { BIG_TEXT, BIG_PICTURE, CAROUSEL_V1, RATING_V1, INBOX }
}
