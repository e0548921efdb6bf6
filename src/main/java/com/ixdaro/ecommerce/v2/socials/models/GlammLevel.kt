package com.ixdaro.ecommerce.v2.socials.models

/**
 * The glamm club member levels, lowest first. A level is named by its code in the user's member
 * type and in a product's member-type levels; level (and rank) orders them.
 */
enum class GlammLevel(val code: String, val levelName: String, val level: Int) {
    STAR("star", "Star", 1),
    VIP("vip", "VIP", 2),
    LEGEND("legend", "Legend", 3);

    val memberType: String
        get() = code

    /** The level's name as the level data labels it ("VIP"). */
    val label: String
        get() = levelName

    val rank: Int
        get() = level

    companion object {
        val all: List<GlammLevel> = values().toList()
    }
}
