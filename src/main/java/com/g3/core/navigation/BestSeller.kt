package com.g3.core.navigation

/** Opens the best-seller listing [slug]. */
data class BestSeller(val slug: String?) : NavigationDestination()
