package com.g3.community_core.eventbus

/** The member asked to edit their profile; the host app opens its own profile editor. */
object EditProfileEvent

/** The member asked to invite friends; the host app opens its referral screen. */
object InviteFriendEvent
