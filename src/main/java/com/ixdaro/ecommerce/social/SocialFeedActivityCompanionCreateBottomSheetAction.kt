/*
 * Handles a bottom-sheet item click only by logging its position through logStacktrace.
 */
package com.ixdaro.ecommerce.social

class SocialFeedActivityCompanionCreateBottomSheetAction : SocialFeedActivity.BottomSheetAction {
    override fun onItemClick(position: Int) {
        "item clicked $position".logStacktrace()
    }
}
