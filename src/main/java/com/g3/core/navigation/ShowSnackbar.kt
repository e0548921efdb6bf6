package com.g3.core.navigation

/** Shows [message] in a snackbar. */
data class ShowSnackbar(val message: String) : NavigationDestination()
