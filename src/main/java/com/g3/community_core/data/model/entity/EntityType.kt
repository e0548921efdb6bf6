package com.g3.community_core.data.model.entity

/** The kinds of entity user actions (follow, share, block, react) apply to, by their wire value. */
enum class EntityType(val value: String) {
    POST("post"),
    POLL("poll"),
    MEMBER("member"),
    TOPIC("topic"),
    COMMENT("comment");
}

fun String?.toEntityType(): EntityType? = EntityType.values().firstOrNull { it.value == this }
