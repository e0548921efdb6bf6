package com.g3.community_ui.screen.createpoll

/** Told when a poll's options are added or removed. */
interface TextPollInteractor {
    fun onOptionsChanged()
}
