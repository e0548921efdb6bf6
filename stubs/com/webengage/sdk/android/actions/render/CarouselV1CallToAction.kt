// Stand-in for the WebEngage SDK's CarouselV1CallToAction (not served by any registry): one card of a
// carousel push, a call to action with its picture.
package com.webengage.sdk.android.actions.render

class CarouselV1CallToAction(
    id: String,
    text: String? = null,
    action: String? = null,
    val imageURL: String? = null
) : CallToAction(id, text, action)
