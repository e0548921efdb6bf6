package com.g3.core.navigation

import com.g3.core.data.model.config.BrandModePayload

/** Opens the sheet to ask a question about the product, with its texts and links from the config. */
data class AskQuestionBottomSheet(
    val image: String,
    val primaryText: String,
    val secondaryText: String,
    val primaryUrl: String,
    val secondaryUrl: String,
    val brandModePayload: BrandModePayload?
) : NavigationDestination()
