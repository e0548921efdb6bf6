// Stand-in for the WebEngage SDK's UserProfile and its builder (not served by any registry).
package com.webengage.sdk.android

import com.webengage.sdk.android.utils.Gender

class UserProfile private constructor(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val gender: Gender?
) {
    class Builder {
        private var firstName: String? = null
        private var lastName: String? = null
        private var email: String? = null
        private var gender: Gender? = null

        fun setFirstName(value: String?) = apply { firstName = value }
        fun setLastName(value: String?) = apply { lastName = value }
        fun setEmail(value: String?) = apply { email = value }
        fun setGender(value: Gender?) = apply { gender = value }
        fun build() = UserProfile(firstName, lastName, email, gender)
    }
}
