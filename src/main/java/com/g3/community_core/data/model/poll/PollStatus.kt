package com.g3.community_core.data.model.poll

/** Where a poll stands for the user: open to vote, voted on, or closed. */
enum class PollStatus {
    ACTIVE,
    SUBMITTED,
    INACTIVE,
}
