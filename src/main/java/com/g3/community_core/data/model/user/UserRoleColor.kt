/*
 * Names the two user role colour modes, each stored as its lowercase configuration string.
 */
package com.g3.community_core.data.model.user

import androidx.annotation.Keep

@Keep
enum class UserRoleColor(val color: String) {
    BRAND("brand"), TAG("tag")
}
