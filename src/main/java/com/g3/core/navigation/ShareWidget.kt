package com.g3.core.navigation

/** Shares a widget: its type, title, text, link and position. */
data class ShareWidget(
    val widgetType: String?,
    val widgetTitle: String?,
    val shareText: String?,
    val shareUrl: String?,
    val widgetPosition: Int?
) : NavigationDestination()
