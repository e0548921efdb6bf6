package com.g3.community_core.analytics

/** Builds the page paths the community's analytics events report. */
object Analytics {
    private const val SEPARATOR = ":"

    /**
     * The non-blank [paths], broadest first, joined into one path; when [shouldRoll] is false only
     * the most specific of them is kept.
     */
    fun joinPath(shouldRoll: Boolean, paths: List<String>): String {
        val segments = paths.filter { it.isNotBlank() }
        return if (shouldRoll) segments.joinToString(SEPARATOR) else segments.lastOrNull().orEmpty()
    }
}
