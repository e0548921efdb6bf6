package com.g3.core.data.model.user

/**
 * The glamm club member levels, lowest rank first; levels are matched by their name.
 */
enum class GlammLevel(val value: String, val levelName: String, val displayName: String, val rank: Int) {
    STAR("star", "Star", "Glamm Star", 1),
    VIP("vip", "VIP", "Glamm VIP", 2),
    LEGEND("legend", "Legend", "Glamm Legend", 3);
}
