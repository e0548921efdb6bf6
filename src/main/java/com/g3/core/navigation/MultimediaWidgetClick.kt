package com.g3.core.navigation

/** Opens a multimedia widget's [url], by the app's click setting when [followClickConfig]. */
data class MultimediaWidgetClick(val url: String?, val followClickConfig: Boolean) : NavigationDestination()
