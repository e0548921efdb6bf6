package com.g3.core.navigation

/** Loads the product page again for the shade with this [slug]. */
data class PDPSelectShade(val slug: String) : NavigationDestination()
