package com.ixdaro.ecommerce.common.widget

/** The member's level progress that a user-level widget carries as its item. */
class UserLevelData
