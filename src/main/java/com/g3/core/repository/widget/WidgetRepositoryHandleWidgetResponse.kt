/*
 * Turns a list of widget responses into personalized widgets, choosing a builder for each response
 * by its design and running all builders concurrently. Responses are merged by design first when
 * the request asks for it. Each widget's meta JSON is parsed once and passed to the builders that
 * use it. Results keep the input order, because awaitAll returns values in the order of its
 * deferred list.
 */
package com.g3.core.repository.widget

import com.g3.core.data.model.analytics.AdobeEventData
import com.g3.core.data.model.generic.toAssetImageList
import com.g3.core.data.model.widget.WidgetRequestParameter
import com.g3.core.data.model.widget.WidgetResponse
import com.g3.core.shared.Logger
import com.g3.core.util.json.json
import com.g3.core.util.string.orDefault
import com.g3.core.util.widget.PersonalizedWidget
import com.g3.core.util.widget.WidgetDesign
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.jsonObject

/**
 * Inside coroutineScope, a builder that throws cancels its sibling jobs and rethrows, and the
 * function returns only after every builder has finished.
 */
internal suspend fun WidgetRepository.handleWidgetResponse(
    parameter: WidgetRequestParameter,
    response: List<WidgetResponse>,
    event: AdobeEventData?
): List<PersonalizedWidget> = coroutineScope {
    val theme = parameter.productResponse?.selectedTheme
    // Without the combine flag, the response list is used as it stands.
    val list = if (parameter.isShouldCombineWidget) mergeWidgetsByDesign(response) else response

    list.map { widget ->
        // Missing or blank widget meta is parsed as an empty JSON object
        val metadata = try {
            json.parseToJsonElement((widget.meta?.widgetMeta ?: "").orDefault("{}")).jsonObject
        } catch (e: Throwable) {
            Logger.error(exception = e)
            null
        }

        // Each branch yields a Deferred, and any design not listed here falls through to
        // buildDefaultWidget.
        when(widget.design) {
            // Of all the builders, only the frequently bought ones and the default builder receive
            // the analytics event.
            WidgetDesign.FREQUENTLY_BOUGHT -> async { buildFrequentlyBought(widget, parameter, event) }
            WidgetDesign.FREQUENTLY_BOUGHT_DS -> async { buildFrequentlyBoughtDs(widget, parameter, event) }

            WidgetDesign.PHOTOSLURP_GRID -> async { buildPhotoslurpGrid(widget, theme) }

            WidgetDesign.PHOTOSLURP_CAROUSEL,
            WidgetDesign.PHOTOSLURP_GRID_2,

            WidgetDesign.INDEPENDENT_PDP_STORY -> async { buildGridWidget(widget, parameter) }

            WidgetDesign.INDEPENDENT_PDP_EXPERT_REVIEWS -> async { buildExpertReviewWidget(widget, parameter) }

            WidgetDesign.MYSTERY_REWARDS,
            WidgetDesign.GOOD_POINTS_COUPONS -> async {
                buildRewardsWidget(metadata = metadata, widgetResponse = widget, theme = theme, parameter = parameter)
            }

            WidgetDesign.LOOKS_ON_PDP -> async { buildLooksOnPdp(widgetResponse = widget, parameter = parameter) }

            WidgetDesign.GOOD_POINTS_REWARDS -> async {
                buildGoodPointsRewards(widgetResponse = widget, metadata = metadata, theme = theme)
            }

            WidgetDesign.SHOW_CART_PRODUCT -> async { buildCartProduct(widget, parameter) }

            WidgetDesign.PDP_VIDEO -> {
                // The image list is built before the async block starts, taking the second value
                // of the asset pair. With no product response it comes out empty.
                val imageList = parameter.productResponse?.assets.orEmpty().toAssetImageList().second
                async { buildPdpVideoWidget(widgetResponse = widget, images = imageList, theme = theme) }
            }
            WidgetDesign.REDEEMED_REWARDS -> async { buildRedeemedRewards(widgetResponse = widget, theme = theme)}

            WidgetDesign.STORYLY_BAR -> async { buildStorylyBar(widgetResponse = widget, metadata = metadata, theme = theme) }

            WidgetDesign.MODULE_CHIPS -> async { buildModuleChips(widget, metadata, parameter) }

            WidgetDesign.OFFERS_WIDGET -> async { buildOffersWidget(widgetResponse = widget, metadata = metadata, theme = theme, parameter = parameter) }

            WidgetDesign.TEXT_MODULE_FLASH_SALE_1 -> async { buildTextFlashSale(widget, parameter) }

            WidgetDesign.CONTEST_LEADERBOARD -> async { buildContestLeaderboard(widget, theme) }
            WidgetDesign.PDP_TESTIMONIALS -> async { buildTestimonials(widget, parameter, theme)}

            else -> async { buildDefaultWidget(metadata, widget, theme, parameter, event) }
        }
    }.awaitAll()
}
