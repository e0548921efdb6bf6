package com.g3.community_core.util.ui

/** How the next community screen opens: in place of the current one, kept on the back stack or not. */
data class ReplaceFragment(val addToBackStack: Boolean)
