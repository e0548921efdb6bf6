// Stand-in for the WebEngage SDK's Gender (not served by any registry).
package com.webengage.sdk.android.utils

enum class Gender { MALE, FEMALE, OTHER }
