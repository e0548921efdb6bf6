package com.g3.community_ui

/**
 * The community UI module's settings the app's screens read: whether the community screens use the module's new
 * design (its Theme_G3CommunityUI_NewTheme) instead of the first one.
 */
class G3CommunityUI private constructor() {

    var usingNewDesign: Boolean = false

    companion object {
        private val INSTANCE = G3CommunityUI()

        @JvmStatic
        fun instance(): G3CommunityUI = INSTANCE
    }
}
