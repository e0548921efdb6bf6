package com.g3.pdp_ui.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.g3.base_ui.Utils
import com.g3.core.data.model.pdp.PdpReviewHeader

/**
 * The reviews header's rating block: its title, the average rating (of the product's own SKU when
 * [useProductSkuForRatings], as the header's rating holds it) with the count of ratings, and the description.
 */
@Composable
fun pdpRatingLayout(header: PdpReviewHeader, useProductSkuForRatings: Boolean) {
    val rating = header.rating?.takeIf { useProductSkuForRatings }
    PdpTextSection(
        title = header.pdpRatingsReviews,
        body = listOf("\u2605 ${rating?.getAvgRating() ?: 0.0}", header.pdpRatingReviewCount, header.pdpRatingReviewDescription)
            .filter { it.isNotBlank() }.joinToString("\n"),
        textColor = Utils.parseColor(header.brandModePayload?.textOnBgColor, Color.Unspecified),
    )
}

/** The reviews header's summary: the labels drawn from the reviews, when there are any. */
@Composable
fun pdpAISummaryLayout(header: PdpReviewHeader) {
    val labels = header.aiReviews.mapNotNull { it.label }
    if (labels.isNotEmpty()) {
        PdpTextSection(
            title = null,
            body = labels.joinToString(" \u00b7 "),
            textColor = Utils.parseColor(header.brandModePayload?.textOnBgColor, Color.Unspecified),
        )
    }
}

/**
 * The reviews header's customers block: what customers think (each sub-rating with its share, shown
 * when any is rated), then the customers' photos of the header's reviews.
 */
@Composable
fun pdpReviewCustomersLayout(header: PdpReviewHeader, useProductSkuForRatings: Boolean) {
    val subRatings = if (useProductSkuForRatings) header.pdpRatingReviewAverage else emptyList()
    val images = header.customerReviews.flatMap { it.meta?.images.orEmpty() }
    Column {
        if (subRatings.isNotEmpty()) {
            PdpTextSection(
                title = header.pdpRatingReviewTitle,
                body = subRatings.joinToString("\n") { (name, share) -> "$name  $share" },
                textColor = Utils.parseColor(header.brandModePayload?.textOnBgColor, Color.Unspecified),
            )
        }
        if (images.isNotEmpty()) {
            PdpImageRow(images)
        }
    }
}
