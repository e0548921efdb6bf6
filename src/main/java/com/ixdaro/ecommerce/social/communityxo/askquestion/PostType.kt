/*
 * Lists the two post kinds an ask-question post can be: text or image.
 */
package com.ixdaro.ecommerce.social.communityxo.askquestion

import androidx.annotation.Keep

@Keep
enum class PostType {
    TEXT_POST,
    IMAGE_POST
}
