// Stand-in for the WebEngage SDK's CallToAction (not served by any registry): one button of a push, with
// its id, the link it opens and its kind.
package com.webengage.sdk.android.actions.render

open class CallToAction(
    val id: String,
    val text: String? = null,
    val action: String? = null,
    val type: TYPE? = null
) {
    enum class TYPE { DEEP_LINK, LINK, SHARE, DISMISS }
}
