// Stand-in for the WebEngage SDK's User (not served by any registry): holds the logged-in id, the
// attributes and the profile the app sets.
package com.webengage.sdk.android

class User internal constructor() {
    var loggedInId: String? = null
        private set
    val attributes: MutableMap<String, Any?> = LinkedHashMap()
    var profile: UserProfile? = null
        private set

    fun login(userId: String?) {
        loggedInId = userId
    }

    fun logout() {
        loggedInId = null
    }

    fun setAttribute(name: String, value: Any?) {
        attributes[name] = value
    }

    fun setUserProfile(userProfile: UserProfile) {
        profile = userProfile
    }
}
