/*
 * Turns a widget request into a list of ready-to-render personalized widgets. fetchWidget asks
 * WidgetService for the widget definitions that match the request. handleWidgetResponse may merge
 * same-design definitions into one, then sends each definition by its design to a builder. A
 * builder either converts the definition directly or first fetches more data: Photoslurp media,
 * look books, expert reviews, loyalty rewards, offers, combo products, DS API products or recently
 * viewed products. Builders run concurrently, and each yields a widget or null in the order of the
 * definitions. The repository keeps no state of its own; member id, loyalty id and login status
 * are read from Settings each time a builder runs.
 */
package com.g3.core.repository.widget

import com.g3.core.data.db.recentlyviewed.RecentlyViewedProductDao
import com.g3.core.data.model.analytics.AdobeEventData
import com.g3.core.data.model.bounty.BountyRewardResponse
import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.model.offer.ActiveOffersResponse
import com.g3.core.data.model.photoslurp.PhotoslurpQueryKeys
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductResponse
import com.g3.core.data.model.product.cms.TestimonialsResponse
import com.g3.core.data.model.product.comboproduct.ComboProductResponse
import com.g3.core.data.model.search.UserSearch
import com.g3.core.data.model.widget.WidgetFilterRequest
import com.g3.core.data.model.widget.WidgetFilterWhereRequest
import com.g3.core.data.model.widget.WidgetMetaResponse
import com.g3.core.data.model.widget.WidgetRequestParameter
import com.g3.core.data.model.widget.WidgetResponse
import com.g3.core.data.remote.HttpRoutes
import com.g3.core.data.remote.widget.WidgetService
import com.g3.core.domain.expertreview.ExpertReviewUseCase
import com.g3.core.domain.photoslurp.GetPhotoslurpUseCase
import com.g3.core.domain.user.GuestUserSegmentUseCase
import com.g3.core.domain.user.LoggedInUserSegmentUseCase
import com.g3.core.repository.lookbook.LookBookRepository
import com.g3.core.repository.product.ProductRepository
import com.g3.core.shared.Logger
import com.g3.core.util.constants.StringConstants
import com.g3.core.util.json.json
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import com.g3.core.util.config.Config
import com.g3.core.data.model.generic.ImageSize
import com.g3.core.data.model.generic.getAssetUrl
import com.g3.core.data.model.generic.toAssetImageList
import com.g3.core.data.model.product.ProductBannerItem
import com.g3.core.data.model.widget.MultimediaDetailResponse
import com.g3.core.util.widget.WidgetDesign
import com.g3.core.util.photoslurp.addPhotoslurpQueryParams
import com.g3.core.util.settings.Settings
import com.g3.core.util.string.orIfBlank
import com.g3.core.util.url.buildIdentifier
import com.g3.core.util.widget.DsWidgetType
import com.g3.core.util.widget.EventsData
import com.g3.core.util.widget.PersonalizedWidget
import com.g3.core.util.widget.PersonalizedWidgetConversionParams
import com.g3.core.util.widget.PersonalizedWidgetData
import com.g3.core.util.widget.WidgetDataType
import com.g3.core.util.widget.applyTemplateParams
import com.g3.core.util.widget.createBountyRewardsWidget
import com.g3.core.util.widget.createComboProductWidget
import com.g3.core.util.widget.createCouponWidget
import com.g3.core.util.widget.createExpertReviewWidget
import com.g3.core.util.widget.createItemsWidget
import com.g3.core.util.widget.createLookBookWidget
import com.g3.core.util.widget.createMostLovedWidget
import com.g3.core.util.widget.createOffersWidget
import com.g3.core.util.widget.createProductBannerWidget
import com.g3.core.util.widget.createProductWidget
import com.g3.core.util.widget.design
import com.g3.core.util.widget.createProductTitledWidget
import com.g3.core.util.widget.createStorylyWidget
import com.g3.core.util.widget.createTestimonialsWidget
import com.g3.core.util.widget.createWidgetFromJson
import com.g3.core.util.widget.getAdobeKey
import com.g3.core.util.widget.getNucleusAddToBagTag
import com.g3.core.util.widget.isKeyEnabled

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.formData
import io.ktor.client.request.url

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Holds only its collaborators. The login status, member id and loyalty id that several builders
 * depend on are read from Settings when each builder runs, not when the repository is built, so
 * the same instance follows login changes.
 */
class WidgetRepository constructor(
    private val widgetService: WidgetService,
    private val photoslurpUseCase: GetPhotoslurpUseCase,
    private val productRepository: ProductRepository,
    private val lookBookRepository: LookBookRepository,
    val guestUserSegmentUseCase: GuestUserSegmentUseCase,
    val loggedInUserSegmentUseCase: LoggedInUserSegmentUseCase,
    private val expertReviewUseCase: ExpertReviewUseCase,
) {

    /**
     * Returns a flow, wrapped by handleNetworkErrors, that emits a single Success whose value is
     * the built widget list. The filter is formed from the request's slug, items and name, and the
     * fourth field of the where request is always passed as null.
     */
    fun fetchWidget(
        widgetRequestParameter: WidgetRequestParameter,
        adobeEventData: AdobeEventData
    ) =
        handleNetworkErrors(flow {

            val widgetData = widgetService.fetchWidget(
                WidgetFilterRequest(
                    WidgetFilterWhereRequest(
                        widgetRequestParameter.slug, widgetRequestParameter.items, widgetRequestParameter.name, null
                    )
                ),
                widgetRequestParameter
            )
            val widgets = widgetData.data?.widgets

            // A missing or empty widget list is emitted as Success(null), not as an error, so
            // callers must check the value as well as the result type.
            emit(
                NetworkResult.Success(
                    if (!widgets.isNullOrEmpty())
                        handleWidgetResponse(
                            widgets, widgetRequestParameter, adobeEventData
                        )
                    else
                        null
                )
            )
        })

    /**
     * Produces one entry per widget definition, after any merge. The work runs in a
     * coroutineScope, so a builder that throws cancels its siblings and the exception leaves this
     * method. Most builders catch and log their own errors and return null. The look book, expert
     * review and redeemed rewards builders do not catch.
     */
    private suspend fun handleWidgetResponse(
        widgetListResponse: List<WidgetResponse>,
        widgetRequestParameter: WidgetRequestParameter,
        adobeEventData: AdobeEventData?
    ) =
        coroutineScope {

            // Definitions are merged only when there is more than one, all share a single
            // customParam, and a product is present. For example, three widgets with the same
            // customParam on a product page become one widget. Off a product page they stay three.
            val widgetResponse = if (widgetListResponse.size > 1 && widgetListResponse.map {
                    it.customParam
                }.distinct().size == 1 && widgetRequestParameter.productResponse != null
            ) {
                //Case - Multiple Widgets at same location
                mergeWidgetsByDesign(widgetListResponse)
            } else widgetListResponse
            // product is null on requests without a product. The builders that need it return
            // null, and the theme is passed on as null by some builders while others fall back to
            // StringConstants.defaultTheme.
            val product = widgetRequestParameter.productResponse
            val theme = product?.selectedTheme
            // The output list always has one entry per widget, in order. Entries can be null where
            // a builder produced nothing, so callers must tolerate null items. Each widget is built
            // in its own async child, so builders run concurrently.
            widgetResponse.map { widget ->
                val widgetMetaJsonObject =
                    json.parseToJsonElement(widget.meta?.widgetMeta.orEmpty().ifBlank { "{}" }) as? JsonObject
                // The meta above is parsed once per widget. A missing or blank meta becomes an
                // empty object, and valid JSON that is not an object becomes null. Invalid JSON
                // throws here, before any builder's own try block, and so fails the whole call.
                when (widget.design) {
                    WidgetDesign.FREQUENTLY_BOUGHT -> async { fetchFrequentlyBought(widget, product, adobeEventData) }
                    WidgetDesign.FREQUENTLY_BOUGHT_DS -> async { fetchFrequentlyBoughtDS(widget, product, adobeEventData) }
                    WidgetDesign.PHOTOSLURP_GRID -> async { fetchPhotoslurpGridData(widget, theme) }
                    WidgetDesign.PHOTOSLURP_CAROUSEL,
                    WidgetDesign.PHOTOSLURP_GRID_2,
                    WidgetDesign.INDEPENDENT_PDP_STORY -> async { fetchPhotoslurpCarouselData(widget, product) }
                    WidgetDesign.INDEPENDENT_PDP_EXPERT_REVIEWS -> async { fetchExpertReview(widget, product) }
                    // With no meta object, these two designs produce a null entry without making
                    // any request.
                    WidgetDesign.MYSTERY_REWARDS -> async { widgetMetaJsonObject?.let { fetchBountyRewardsWidget(widget, it, theme) } }
                    WidgetDesign.GOOD_POINTS_COUPONS -> async { widgetMetaJsonObject?.let { fetchUnlockRewardsWidget(widget, it, theme) } }
                    WidgetDesign.LOOKS_ON_PDP -> async { fetchIndependentLooksOnPdp(widget, widgetRequestParameter) }
                    WidgetDesign.GOOD_POINTS_REWARDS -> async { fetchMostLovedRewardsWidget(widget, widgetMetaJsonObject, theme) }
                    WidgetDesign.PDP_VIDEO -> {
                        // The images are read before the builder starts; a missing product gives none.
                        val images = product?.assets.orEmpty().toAssetImageList().second.map { ProductBannerItem(imageUrl = it) }
                        async { buildPdpVideoWidget(widget, images, theme) }
                    }
                    WidgetDesign.REDEEMED_REWARDS -> async { fetchRedeemedRewardsWidget(widget, theme) }
                    WidgetDesign.STORYLY_BAR -> async { buildWidgetWithMeta(widget, widgetMetaJsonObject, theme) }
                    WidgetDesign.MODULE_CHIPS -> async { resolveChipWidget(widget, widgetMetaJsonObject, widgetRequestParameter) }
                    WidgetDesign.OFFERS_WIDGET -> async { fetchOffersWidget(widget, widgetMetaJsonObject, theme) }
                    // fetchStubWidget always returns null, so this design always gives a null
                    // entry.
                    WidgetDesign.CONTEST_LEADERBOARD -> async { fetchStubWidget(widget, theme) }
                    //Case - Static Text
                    else -> async {
                        // The order of the checks matters. A widget of type "text" is converted
                        // first, whatever its meta says. Only after that does an "algorithm" key
                        // in the meta pick a fetching strategy. Everything else is converted
                        // directly from its own definition.
                        buildTextWidget(widget, widgetRequestParameter) ?: run {
                            if (widgetMetaJsonObject?.containsKey("algorithm") == true) {
                                handleWidgetAlgorithm(
                                    widget,
                                    widgetMetaJsonObject,
                                    widgetRequestParameter,
                                    adobeEventData
                                )
                            } else {
                                buildPersonalizedWidget(widget, widgetRequestParameter)
                            }
                        }
                    }
                }
            }.awaitAll()
        }

    /**
     * Chooses the data source from the meta's "algorithm" string. Unknown values fall back to
     * plain conversion. A non-primitive "algorithm" value makes jsonPrimitive throw
     * IllegalArgumentException, which is not caught here.
     */
    private suspend fun handleWidgetAlgorithm(
        widget: WidgetResponse,
        widgetMetaJsonObject: JsonObject,
        widgetRequestParameter: WidgetRequestParameter,
        adobeEventData: AdobeEventData?
    ): PersonalizedWidget? {
        val algorithm =
            widgetMetaJsonObject["algorithm"]?.jsonPrimitive?.content.orEmpty()
        return when (algorithm) {
            "recently-viewed" -> {
                fetchRecentlyViewedWidget(widget, widgetRequestParameter)
            }
            "api" -> {

                // The DS API is called only when the meta enables it and also carries a "url".
                // Otherwise the widget is converted locally.
                val enabled = isKeyEnabled(widgetMetaJsonObject)
                val adobeKey = getAdobeKey(widgetMetaJsonObject)
                val nucleusKey = getNucleusAddToBagTag(widgetMetaJsonObject)
                // This copy, with DEFAULT event data carrying the same tracking header and tag
                // key, is used only by the local fallback. fetchApiWidget receives the original
                // widget and builds its own DYNAMIC event data.
                val widgetData = widget.copy(
                    eventData = EventsData(
                        dsWidgetType = DsWidgetType.DEFAULT,
                        variant = "Default",
                        adobeEventData = adobeEventData,
                        dsTrackingHeader = adobeKey,
                        tagKey = nucleusKey
                    )
                )

                if (enabled && widgetMetaJsonObject.containsKey("url")) {
                    fetchApiWidget(
                        widget,
                        adobeKey,
                        widgetMetaJsonObject,
                        widgetRequestParameter,
                        adobeEventData
                    )
                } else {
                    buildPersonalizedWidget(widgetData, widgetRequestParameter)
                }

            }
            "normalSkinProblem" -> {
                fetchSkinProblemWidget(
                    widget, widgetMetaJsonObject, widgetRequestParameter, adobeEventData
                )

            }
            "glammtrial" -> {
                buildGlamTrialWidget(widget, widgetRequestParameter)
            }
            else -> {
                buildPersonalizedWidget(widget, widgetRequestParameter)
            }
        }
    }

    /**
     * Fetches Photoslurp results for a grid widget. Any failure, including a missing meta, is
     * logged and gives null.
     */
    private suspend fun fetchPhotoslurpGridData(
        widget: WidgetResponse, store: String?
    ): PersonalizedWidget? {
        return try {
            // A missing meta becomes an empty string, which fails to parse and ends in the catch
            // with a null result.
            var params = json.parseToJsonElement(widget.meta?.widgetMeta.orEmpty()).jsonObject
            // When the meta nests its parameters under "queryparams", only that inner object is
            // sent to Photoslurp. Otherwise the whole meta is used.
            params["queryparams"]?.jsonObject?.let {
                params = it
            }
            // The page comes from the parameters and defaults to 1 when it is absent or not an
            // integer.
            val page = params[PhotoslurpQueryKeys.PAGE.key]?.jsonPrimitive?.intOrNull ?: 1
            val photoslurpGridData =
                photoslurpUseCase.invoke(params, page).first()?.data
            val data = photoslurpGridData?.results.orEmpty()
            if (data.isNotEmpty()) return widget.createItemsWidget(data, store)
            null
        } catch (e: Throwable) {
            Logger.error(e)
            null
        }
    }

    /**
     * Callers guarantee that every widget shares the first one's customParam. The result is
     * therefore a single widget carrying all multimedia in list order. For example, lists of 2, 1
     * and 3 items become one widget with 6 items.
     */
    private fun mergeWidgetsByDesign(widgetListResponse: List<WidgetResponse>): List<WidgetResponse> {
        val firstWidget = widgetListResponse.first()
        val design = firstWidget.customParam
        val imageUrl = ArrayList<MultimediaDetailResponse>()
        imageUrl.addAll(
            firstWidget.multimediaDetails ?: emptyList()
        );
        // The multimedia of every other widget with the same design is appended in list order,
        // after the first widget's own.
        widgetListResponse.drop(1).filter { it.customParam == design }
            .onEach {
                imageUrl.addAll(it.multimediaDetails ?: emptyList())
            }
        val mergedWidget = firstWidget.copy(multimediaDetails = imageUrl)

        return listOf(mergedWidget);
    }


    /**
     * Builds a product widget from an external DS API. The widget URL template gets its
     * "identifier" query parameter resolved, the final parameters are reported through
     * dsQueryParametersCallback, and the response's first data entry supplies the products, title,
     * variant, tag settings and best-price flag.
     */
    private suspend fun fetchApiWidget(
        widget: WidgetResponse,
        adobeKey: String?,
        widgetMetaJsonObject: JsonObject,
        widgetRequestParameter: WidgetRequestParameter,
        adobeEventData: AdobeEventData?
    ): PersonalizedWidget? {
        // The API key from header.apikey is kept outside the try block so the request below can
        // use it. If parsing fails before it is read, the key stays empty.
        var value = ""
        var url: String
        try {
            val widgetUrl = widgetMetaJsonObject["url"]?.jsonPrimitive?.content.orEmpty()
            value = widgetMetaJsonObject["header"]?.jsonObject?.get("apikey")?.jsonPrimitive?.content.orEmpty()
            val builder = HttpRequestBuilder()
            builder.url(widgetUrl)

            // The identifier is built from the template value, the member id and the product SKU.
            // An empty member id or SKU becomes an empty string, not null.
            val productIdentifier = builder.url.parameters["identifier"]
            val primaryId = Settings.memberId.orEmpty()
            val productId = widgetRequestParameter.productResponse?.sku.orEmpty()
            var identifier = buildIdentifier(
                productIdentifier, primaryId, productId
            )

            // Replace the {{...}} placeholder of the template with the resolved identifier
            if (productIdentifier != null && productIdentifier.startsWith("{{")) {
                // Example: a template value "{{id}}-v2" gives a start of 0 and an end of 5. The
                // range 0..5 is replaced, so the result is the built identifier followed by "-v2".
                // Text after the last '}' is kept.
                val startIndex = productIdentifier.indexOfFirst { it == '{' }
                val endIndex = productIdentifier.indexOfLast { it == '}' }

                identifier =
                    productIdentifier.replaceRange(startIndex..endIndex, identifier)
            }
            // The old value is removed before the resolved one is set, so the request carries
            // exactly one identifier parameter.
            builder.url.parameters.remove("identifier")
            builder.url.parameters.set("identifier", identifier)
            // The callback gets the final query parameters, with repeated values joined by commas.
            // For example, a=1&a=2 gives "1,2". It runs before the request is made, even if that
            // request later fails.
            url = builder.build().url.apply {
                val map = HashMap<String, String>()
                parameters.forEach { key, values ->
                    map[key] = values.joinToString(",")
                }
                widgetRequestParameter.dsQueryParametersCallback.invoke(map)
                Logger.debug("Widget Dynamic Url is $this & id is ${widget.id}")
                Logger.debug("Query Param Map: $map")
            }.toString()

        } catch (e: Throwable) {
            // If building the URL throws, the error is logged and the request below still runs,
            // using an empty URL.
            Logger.error(e)
            url = ""
        }
        try {
            // The expected response has a "data" array whose first element holds "key" (used as
            // the tag key) and "value" (the payload). The payload is read below, and any shape
            // mismatch throws and is caught, giving null.
            val apiProductList = fetchDynamicWidget(url, value).first()?.data
            val firstData = apiProductList?.jsonObject?.get("data")?.jsonArray?.firstOrNull()

            val key = firstData?.jsonObject?.get("key")?.jsonPrimitive?.content.orEmpty()
            val value = firstData?.jsonObject?.get("value")?.jsonObject
            val dsTitle = value?.get("dsTitle")?.jsonPrimitive?.contentOrNull

            val products = value?.get("products")?.jsonArray
            val track = value?.get("variantValue")?.jsonPrimitive?.content.orEmpty()
            // showTags defaults to true and isBestPrice to false when the value is absent or not a
            // boolean.
            val showFilterTags = value?.get("showTags")?.jsonPrimitive?.booleanOrNull ?: true
            val globalFilterTags =
                value?.get("globalTags")?.jsonArray?.map { it.jsonPrimitive.contentOrNull.orEmpty() }
                    .orEmpty()
            val showBestPrice = value?.get("isBestPrice")?.jsonPrimitive?.booleanOrNull ?: false
            return buildProductWidget(
                products,
                widget,
                true,
                track,
                adobeKey,
                key,
                widgetRequestParameter,
                showFilterTags,
                globalFilterTags.let {
                    // Global tags are kept only when tags are shown and there are at least two.
                    // For example, one tag gives an empty list, and two tags with showTags false
                    // also give an empty list. Because a list is always passed, the widget's own
                    // filterTags are never used as a fallback on this path.
                    val list = ArrayList<String>()
                    if (showFilterTags && it.size > 1) {
                        list.addAll(it)
                    }
                    list
                },
                dsTitle,
                showBestPrice,
                adobeEventData
            )
        } catch (e: Throwable) {
            Logger.error(e)
        }
        return null
    }

    private suspend fun fetchStubWidget(
        widget: WidgetResponse, store: String?
    ): PersonalizedWidget? = null

    /**
     * Loads bounty rewards from the meta's relative "url" and builds the rewards widget. Any
     * failure gives null.
     */
    private suspend fun fetchBountyRewardsWidget(
        widget: WidgetResponse,
        widgetMetaJsonObject: JsonObject,
        store: String?,
    ): PersonalizedWidget? {
        return try {
            // The replace applies to the meta path before the base URL is prepended. A missing
            // "url" yields just the base URL, and a missing member id replaces {memberId} with an
            // empty string.
            val url = HttpRoutes.baseUrl + widgetMetaJsonObject["url"]?.jsonPrimitive?.content.orEmpty()
                .replace(
                    "{memberId}", Settings.memberId.orEmpty()
                )

            var webUrl = ""
            try {
                // If appending getRelation throws, webUrl stays empty and the request below still
                // runs with an empty URL and no API key.
                webUrl = appendGetRelationParameter(url)
            } catch (e: Throwable) {
                Logger.error(e)
            }

            val bountyRewardData =
                fetchDynamicWidget(webUrl, null).first()?.data

            val data = bountyRewardData?.jsonObject?.get("data")?.jsonObject

            // When the response has no "data" object, an empty object is decoded instead. Any
            // decode failure ends in the catch with a null result.
            val response =
                json.decodeFromJsonElement<BountyRewardResponse>(
                    data ?: JsonObject(emptyMap())
                )
            val cmsResponse = response.relationalData
            val resultData = response.bountyRewardData

            // relationalData is included only when the response carries it. Otherwise the builder
            // receives an empty object.
            val responseObject = buildJsonObject {
                cmsResponse?.let { put("relationalData", json.encodeToJsonElement(it)) }
            }


            widget.createBountyRewardsWidget(
                responseObject,
                resultData.orEmpty(),
                store
            )
        }catch (e:Throwable) {
            Logger.error(e)
            null
        }


    }

    /**
     * Builds a product widget from a skin-problem API. The call is made only when the meta has a
     * "url". Products are read from data.data in the response, and no variant, tracking key or
     * tags are passed.
     */
    private suspend fun fetchSkinProblemWidget(
        widget: WidgetResponse,
        widgetMetaJsonObject: JsonObject,
        widgetRequestParameter: WidgetRequestParameter,
        adobeEventData: AdobeEventData?
    ): PersonalizedWidget? {
        if (!widgetMetaJsonObject.containsKey("url")) {
            return null
        }

        val value =
            try {
                widgetMetaJsonObject["header"]?.jsonObject?.get("apikey")?.jsonPrimitive?.content.orEmpty()
            } catch (e: Throwable) {
                Logger.error(e)
                // This return leaves the whole function, so a malformed header ends with null
                // before any request is made.
                return null
            }
        try {
            // The url is passed through applyTemplateParams with an empty map of values.
            val endPoint = applyTemplateParams(
                widgetMetaJsonObject["url"]?.jsonPrimitive?.content.orEmpty(),
                hashMapOf()
            )

            val apiResult =
                fetchDynamicWidget(endPoint, value).first()?.data
            val dataInside = apiResult?.jsonObject?.get("data")?.jsonObject?.get("data")?.jsonArray
            return buildProductWidget(
                dataInside, widget, false, null, null, null, widgetRequestParameter, null, null, null, false, adobeEventData
            )
        } catch (e: Throwable) {
            Logger.error(e)
        }
        return null
    }

    /**
     * Replaces the products in the first description entry of the widget's commonDetails with
     * productList, then converts the widget. It returns null when commonDetails, its description
     * list or that list's first element is missing, when productList is null or empty, or when
     * anything throws.
     */
    private fun buildProductWidget(
        productList: JsonArray?,
        widget: WidgetResponse,
        fromApi: Boolean,
        apiVariant: String?,
        adobeKey: String?,
        tagKey: String?,
        widgetRequestParameter: WidgetRequestParameter,
        shouldShowTags: Boolean?,
        filterTags: List<String>?,
        dsWidgetTitle: String?,
        showBestPrice: Boolean,
        adobeEventData: AdobeEventData?
    ): PersonalizedWidget? {
        return try {
            val commonDetails =
                widget.commonDetails ?: return null
            val descriptionDataList = commonDetails.descriptionData ?: return null
            val firstElement = descriptionDataList.firstOrNull() ?: return null
            val description = firstElement.jsonObject
            // The description element is decoded, its products are replaced with the fetched list,
            // and its data type is forced to PRODUCT.
            val descriptionObject =
                json.decodeFromJsonElement<PersonalizedWidgetData>(description).copy(
                    childData = productList,
                    dataType = WidgetDataType.PRODUCT
                )

            val jsonArray = JsonArray(
                listOf(
                    json.encodeToJsonElement(
                        PersonalizedWidgetData.serializer(),
                        descriptionObject
                    )
                )
            )
            // This check comes after decoding and encoding the description, so a malformed
            // description is logged even when there are no products.
            if (productList.isNullOrEmpty()) return null
            // API results get DYNAMIC event data with the variant, tracking header and tag key.
            // Tags and tag visibility fall back to the widget's own values only when the arguments
            // are null. The label is chosen by orIfBlank between the DS title and the current
            // label. Other results get event data with only the Adobe data and the tag key.
            val revisedWidget = if (fromApi) widget.copy(
                commonDetails = commonDetails.copy(descriptionData = jsonArray),
                eventData = EventsData(
                    dsWidgetType = DsWidgetType.DYNAMIC,
                    variant = apiVariant,
                    adobeEventData = adobeEventData,
                    dsTrackingHeader = adobeKey,
                    tagKey = tagKey
                ),
                filterTags = filterTags ?: widget.filterTags,
                shouldShowFilterTags = shouldShowTags ?: widget.shouldShowFilterTags,
                label = orIfBlank(dsWidgetTitle, widget.label.orEmpty()),
                showBestPrice = showBestPrice
            ) else widget.copy(
                commonDetails = commonDetails.copy(
                    descriptionData = jsonArray
                ),
                eventData = EventsData(
                    adobeEventData = adobeEventData,
                    tagKey = tagKey
                ),
                showBestPrice = showBestPrice
            )
            // The store is the product's selected theme, or StringConstants.defaultTheme when
            // there is no product or no selected theme.
            revisedWidget.createWidgetFromJson(
                PersonalizedWidgetConversionParams(
                    fromApi = fromApi,
                    widgetSlug = widgetRequestParameter.slug,
                    store = widgetRequestParameter.productResponse?.selectedTheme
                        ?: StringConstants.defaultTheme
                )
            )
        } catch (e: Throwable) {
            Logger.error(e)
            null
        }
    }

    /**
     * Converts the definition as it stands, with no extra data. It is the fallback for most
     * designs and algorithms.
     */
    private fun buildPersonalizedWidget(
        widget: WidgetResponse, widgetRequestParameter: WidgetRequestParameter
    ): PersonalizedWidget? {
        return widget.createWidgetFromJson(
            PersonalizedWidgetConversionParams(
                widgetSlug = widgetRequestParameter.slug,
                store = widgetRequestParameter.productResponse?.selectedTheme
                    ?: StringConstants.defaultTheme
            )
        )
    }

    /**
     * Matches the type "text" case-insensitively, so "Text" and "TEXT" also qualify. Any other
     * type returns null so the caller tries the algorithm path.
     */
    private fun buildTextWidget(
        widget: WidgetResponse, widgetRequestParameter: WidgetRequestParameter
    ): PersonalizedWidget? {
        return if (!widget.type.isNullOrBlank() && widget.type.equals("text", true)) {
            widget.createWidgetFromJson(
                PersonalizedWidgetConversionParams(
                    widgetSlug = widgetRequestParameter.slug,
                    store = widgetRequestParameter.productResponse?.selectedTheme
                        ?: StringConstants.defaultTheme
                )
            )
        } else null
    }

    private fun buildWidgetWithMeta(
        widget: WidgetResponse, widgetMetaJsonObject: JsonObject?, store: String?
    ): PersonalizedWidget? {
        return widget.createStorylyWidget(widgetMetaJsonObject, store)
    }

    /**
     * Without a meta "url", shows the user's own offers. With one, it calls that URL with a
     * resolved "searchText" parameter and the meta's API key. Either way, an empty result or any
     * failure gives null.
     */
    private suspend fun fetchOffersWidget(
        widget: WidgetResponse,
        widgetMetaJsonObject: JsonObject?,
        store: String?
    ): PersonalizedWidget? {
        try {
            if (widgetMetaJsonObject == null || !widgetMetaJsonObject.containsKey("url")) {
                // A failed or empty response leaves the list empty, and then no widget is built.
                val offerForUserList = fetchOfferForUser().first()?.data.orEmpty()
                return if (offerForUserList.isNotEmpty()) {
                    widget.createOffersWidget(offerForUserList, store)
                } else {
                    null
                }
            } else {
                val url = widgetMetaJsonObject["url"]?.jsonPrimitive?.content.orEmpty()
                val value =
                    widgetMetaJsonObject["header"]?.jsonObject?.get("apikey")?.jsonPrimitive?.content.orEmpty()
                val builder = HttpRequestBuilder()
                builder.url(url)
                // searchText is treated as a template in the same way as the identifier in
                // fetchApiWidget. The value is built from the template value and the member id.
                val searchText = builder.url.parameters["searchText"]
                var identifier = buildIdentifier(
                    searchText, Settings.memberId.orEmpty()
                )
                // Replace the {{...}} placeholder of the template with the resolved identifier
                if (searchText != null && searchText.startsWith("{{")) {
                    val startIndex = searchText.indexOfFirst { it == '{' }
                    val endIndex = searchText.indexOfLast { it == '}' }
                    identifier = searchText.replaceRange(startIndex..endIndex, identifier)

                }
                // set replaces any existing searchText values, so one value is sent.
                builder.url.parameters.set("searchText", identifier)
                val webUrl = builder.build().url.toString()
                val offerResponse =
                    fetchDynamicOffer(webUrl, value).first()?.data?.let {
                        // The dynamic response is decoded as a BaseResponse wrapping a list of
                        // active offers. A shape mismatch throws and is caught below.
                        json.decodeFromJsonElement<BaseResponse<List<ActiveOffersResponse>>>(it)
                    }
                if (!offerResponse?.data.isNullOrEmpty()) {
                    return widget.createOffersWidget(offerResponse?.data.orEmpty(), store)
                }
            }
        } catch (e: Throwable) {
            Logger.error(e)
        }
        return null
    }

    /**
     * Builds the look book widget for the product's id. It returns null when there is no product
     * id or the look book has no looks. Errors from the look book fetch are not caught here.
     */
    private suspend fun fetchIndependentLooksOnPdp(
        widget: WidgetResponse, widgetRequestParameter: WidgetRequestParameter,
    ): PersonalizedWidget? {
        val productId = widgetRequestParameter.productResponse?.id.orEmpty()
        if (productId.isBlank()) return null
        val lookBookData =
            lookBookRepository.fetchLookBook(productId)
                .first()?.data
        val lookDataList = lookBookData?.lookDataResponses.orEmpty()
        if (lookDataList.isEmpty()) return null
        var catId = ""
        // A category name is looked up only when there is exactly one look. With two or more
        // looks, catId stays empty.
        if (lookDataList.size == 1) {
            lookBookData?.relationalData?.getCategoryName(lookDataList.firstOrNull()?.categoryId.orEmpty())?.let {
                catId = it
            }
        }
        // This builder uses the product's preferred theme, not the selected theme that most other
        // builders use.
        return widget.createLookBookWidget(
            lookDataList,
            catId,
            widgetRequestParameter.productResponse?.productMeta?.preferredTheme
        )
    }

    /**
     * Builds the most-loved rewards widget from the meta's "APIUrl". Popular rewards need no
     * login, while any other path needs a logged-in user and a non-blank URL. The result is null
     * when there is no meta, no usable URL or no child items.
     */
    private suspend fun fetchMostLovedRewardsWidget(
        widget: WidgetResponse,
        widgetMetaJsonObject: JsonObject?,
        store: String?
    ): PersonalizedWidget? {
        if (widgetMetaJsonObject == null) return null

        // Only IllegalArgumentException, which jsonPrimitive throws for a non-primitive value, is
        // caught. A missing "APIUrl" gives a null webUrl rather than an error.
        val webUrl: String? = try {
            if (widgetMetaJsonObject.containsKey("APIUrl")) {
                widgetMetaJsonObject["APIUrl"]?.jsonPrimitive?.content.orEmpty()
                    .replace(
                        "{memberId}",
                        Settings.memberId.orEmpty()
                    )
            } else {
                null
            }
        } catch (e: IllegalArgumentException) {
            Logger.error(e)
            return null
        }
        // webUrl is the relative path, as is the popular rewards path it is compared with.
        val loyaltyWidgetResponse = if (webUrl?.startsWith("burnCouponConfig/popularRewards") == true) {
            // Popular rewards are fetched whatever the login status or member id.
            fetchPopularReward().first()?.data
        } else {
            if (Settings.isLoggedIn && !webUrl.isNullOrBlank()) {
                // The base URL is prefixed here onto the relative webUrl.
                fetchGoodPoints(HttpRoutes.baseUrl + webUrl).first()?.data
            } else {
                return null
            }
        }

        val cmsResponse = loyaltyWidgetResponse?.relationalData
        val data = loyaltyWidgetResponse?.child

        val responseObject = buildJsonObject {
            cmsResponse?.let { put("relationalData", json.encodeToJsonElement(it)) }
        }

        // The widget is built only when the response has child items, even if relationalData is
        // present.
        return if (!data.isNullOrEmpty()) {
            widget.createMostLovedWidget(
                responseObject,
                data,
                store
            )
        } else {
            null
        }
    }

    /**
     * Builds the coupon widget from the meta's "APIUrl", with getRelation=true appended. Both
     * relationalData and a non-empty child list are required, and any failure gives null.
     */
    private suspend fun fetchUnlockRewardsWidget(
        widget: WidgetResponse,
        widgetMetaJsonObject: JsonObject,
        store: String?
    ): PersonalizedWidget? {
        try {
            val url = HttpRoutes.baseUrl + widgetMetaJsonObject["APIUrl"]?.jsonPrimitive?.content.orEmpty()
                .replace(
                    "{memberId}",
                    Settings.memberId.orEmpty()
                )
            var webUrl = ""
            try {
                webUrl = appendGetRelationParameter(url)
            } catch (e: Throwable) {
                Logger.error(e)
            }
            // webUrl is empty when appending the parameter failed, and the request is still made.
            val loyaltyWidgetResponse = fetchGoodPoints(webUrl).first()?.data

            val cmsResponse = loyaltyWidgetResponse?.relationalData
            val data = loyaltyWidgetResponse?.child

            return if (cmsResponse != null && !data.isNullOrEmpty()) {
                val responseObject = buildJsonObject {
                    put("relationalData", json.encodeToJsonElement(cmsResponse))
                }

                widget.createCouponWidget(
                    responseObject,
                    data,
                    store
                )
            } else {
                null
            }
        } catch (e: Throwable) {
            Logger.error(e)
            return null
        }
    }

    /**
     * Rewards are fetched when the user is logged in or when no member id is stored. Otherwise the
     * result is null. A coupon widget is built even when the response or its child list is
     * missing, in which case it gets an empty list.
     */
    private suspend fun fetchRedeemedRewardsWidget(
        widget: WidgetResponse, store: String?
    ): PersonalizedWidget? {
        val memberId = Settings.memberId.orEmpty()
        if (Settings.isLoggedIn || memberId.isBlank()) {
            val loyaltyWidgetResponse =
                fetchRedeemedRewards().first()?.data

            val cmsResponse = loyaltyWidgetResponse?.relationalData

            val responseObject = buildJsonObject {
                cmsResponse?.let { put("relationalData", json.encodeToJsonElement(it)) }
            }

            return widget.createCouponWidget(
                responseObject,
                loyaltyWidgetResponse?.child.orEmpty(),
                store
            )
        }
        return null
    }

    /**
     * Emits the nested data of the user's offers. The request uses the stored loyalty id (empty
     * when none) and the offer channel from Config.
     */
    private fun fetchOfferForUser() =
        handleNetworkErrors(flow {
            emit(
                NetworkResult.Success(
                    widgetService.fetchOfferForUser(
                        0, 6, Settings.getLoyaltyId().orEmpty(), true, false, true, Config.getOfferChannel()
                    ).data?.data
                )
            )
        })

    /** The dynamic offer and the dynamic widget are fetched alike: the URL, under its API key. */
    private fun fetchDynamicOffer(url: String, apiKey: String?) = handleNetworkErrors(flow {
        emit(NetworkResult.Success(widgetService.fetchDynamicWidget(url, apiKey.orEmpty())))
    })

    /**
     * A null API key is sent as an empty string.
     */
    private fun fetchDynamicWidget(url: String, apiKey: String?) = handleNetworkErrors(flow {
        emit(NetworkResult.Success(widgetService.fetchDynamicWidget(url, apiKey.orEmpty())))
    })

    /**
     * Widgets without a "chipAlgo" key in their meta, or without a meta, are converted as ordinary
     * personalized widgets. So are those whose chip algorithm is not "recentSearch", and those
     * requested when the user is not logged in.
     */
    private fun resolveChipWidget(
        widget: WidgetResponse,
        widgetMetaJsonObject: JsonObject?,
        widgetRequestParameter: WidgetRequestParameter
    ): PersonalizedWidget? {
        if (widgetMetaJsonObject != null && widgetMetaJsonObject.containsKey("chipAlgo")) {
            val algoType = widgetMetaJsonObject["chipAlgo"]?.jsonPrimitive?.content.orEmpty()
            if (algoType == "recentSearch" && Settings.isLoggedIn) {
                val chipSearches = emptyList<UserSearch>()
                if (chipSearches.isNotEmpty()) {
                    applyUserSearchTopics(widget, chipSearches, widgetMetaJsonObject)
                    return buildPersonalizedWidget(widget, widgetRequestParameter)
                }
                return null
            }
        }

        return buildPersonalizedWidget(widget, widgetRequestParameter)
    }

    /**
     * Re-encodes the meta object and decodes it as WidgetMetaResponse to build a copy of the
     * widget. If either step throws, the error is logged and the widget is returned unchanged.
     */
    private fun applyUserSearchTopics(
        widget: WidgetResponse,
        userSearchList: List<UserSearch>,
        widgetMetaJsonObject: JsonObject
    ): WidgetResponse {

        return try {
            widgetMetaJsonObject + mapOf("topTopics" to userSearchList.map { it.keyword })
            widget.copy(
                meta = json.decodeFromString<WidgetMetaResponse?>(
                    json.encodeToString(
                        JsonObject.serializer(),
                        widgetMetaJsonObject
                    )
                )
            )
        } catch (e: Throwable) {
            Logger.error(e)
            widget
        }
    }

    /**
     * Needs a non-blank SKU. It returns null when there is none or when no expert reviews come
     * back, and errors from the fetch are not caught here.
     */
    private suspend fun fetchExpertReview(
        widget: WidgetResponse,
        productResponse: ProductResponse?
    ): PersonalizedWidget? {
        val productSku = productResponse?.sku?.takeIf {
            it.isNotBlank()
        } ?: return null

        val expertReviewList = expertReviewUseCase.fetchExpertReviews(productSku).first()?.data.orEmpty()
        return if (expertReviewList.isNotEmpty()) {
            createExpertReviewWidget(
                widget, expertReviewList, productResponse?.productMeta?.preferredTheme
            )
        } else null
    }

    /**
     * Turns each combo in the response into a ComboProductResponse for the product paired with the
     * current one. The paired product's details are looked up in the relational product map.
     * Combos whose paired product is not in that map, or whose map is missing, are skipped. An
     * empty combo list gives an empty result.
     */
    private fun buildComboProducts(
        productBaseResponse: ProductBaseResponse,
        curProductId: String?
    ): List<ComboProductResponse> {
        val comboProducts = mutableListOf<ComboProductResponse>()
        val productDataMap = productBaseResponse.relationalData?.getProducts()
        productBaseResponse.products?.takeIf {
            it.isNotEmpty()
        }?.forEach { product ->
            productDataMap?.get(findOtherProductId(product, curProductId))?.toProductResponse()?.let {
                val cms = it.cms?.firstOrNull()?.content
                val productSlug = it.urlManager?.url
                val id = product.id
                val otherId = findOtherProductId(product, curProductId)
                val name = cms?.name
                val subtitle = cms?.subtitle
                val image = it.assets.getAssetUrl(ImageSize.Img200x200)
                val offerPrice = it.offerPrice
                // Prices come from two sources. productPrice and price are read from the combo
                // entry, while productOfferPrice and offerPrice are read from the paired product.
                // The id is the paired product's, and comboId is the combo's own id.
                val discountedPrice = product.offerPriceOrZero
                val discountRate = product.priceValue
                val skuMeta = product.productMeta
                comboProducts.add(
                    ComboProductResponse(
                        id = otherId,
                        comboId = id,
                        productName = name,
                        productDesc = subtitle,
                        productImageUrl = image,
                        productPrice = discountedPrice,
                        price = discountRate,
                        productOfferPrice = offerPrice,
                        offerPrice = it.price,
                        productMeta = skuMeta,
                        slug = productSlug
                    )
                )
            }
        }

        return comboProducts.toList()
    }

    /**
     * Uses the product's SKU, unlike fetchFrequentlyBought, which uses the product id. It returns
     * null when there is no product, the SKU is blank or no products come back.
     */
    private suspend fun fetchFrequentlyBoughtDS(
        widget: WidgetResponse,
        productResponse: ProductResponse?,
        adobeEventData: AdobeEventData?
    ): PersonalizedWidget? {
        // The title stays empty unless the response carries a dsTitle.
        var title = ""
        val eventData = EventsData(
            adobeEventData = adobeEventData,
            dsWidgetType = DsWidgetType.DYNAMIC
        )
        val productId = productResponse?.sku.orEmpty()
        if (productResponse == null || productId.isBlank()) return null

        val fbtWidgetResponse =
            productRepository.fetchFBTDSProducts(productId).first()?.data

        val combo = fbtWidgetResponse?.products.orEmpty()

        val fbtTitle = fbtWidgetResponse?.dsTitle

        if (fbtTitle != null) {
            title = fbtTitle
        }
        return if (combo.isNotEmpty())
            widget.createProductTitledWidget(
                combo, productResponse, title, eventData
            ) else null
    }

    /**
     * Loads combos for the product id. It then builds the widget from the paired products and a
     * JSON summary of the current product that also embeds the whole combo response. It returns
     * null when the product or its id is missing or there are no combos.
     */
    private suspend fun fetchFrequentlyBought(
        widget: WidgetResponse,
        productResponse: ProductResponse?,
        adobeEventData: AdobeEventData?
    ): PersonalizedWidget? {
        val productId = productResponse?.id
        if (productResponse == null || productId.isNullOrBlank()) return null

        val fbtWidgetResponse =
            productRepository.fetchComboProduct(productId).first()?.data

        if (fbtWidgetResponse != null && !fbtWidgetResponse.products.isNullOrEmpty()) {
            val comboProducts = buildComboProducts(fbtWidgetResponse, productId)
            // The summary uses rounded prices and a 200x200 image URL of the current product.
            val product = buildJsonObject {
                put("product_name", productResponse.cmsName.orEmpty())
                put("product_description", productResponse.cmsMetaTitle.orEmpty())
                put("product_price", productResponse.priceRounded)
                put("product_image_url", productResponse.assets.getAssetUrl(ImageSize.Img200x200))
                put("product_offer_price", productResponse.offerPriceRounded)
                put("entire_combo_product_response", json.encodeToJsonElement(fbtWidgetResponse))
            }
            return widget.createComboProductWidget(
                comboProducts,
                product,
                productResponse,
                EventsData(
                    dsWidgetType = DsWidgetType.DEFAULT,
                    adobeEventData = adobeEventData
                )
            )
        }
        return null
    }

    /**
     * Returns the first id in the combo's product list that differs from the current product, or
     * an empty string. For example, ["A","B"] with current "A" gives "B", and ["A"] with current
     * "A" gives "".
     */
    private fun findOtherProductId(
        productData: ProductResponse?,
        curProductId: String?
    ): String {
        return if (productData?.products.isNullOrEmpty() || productData?.products?.isNotEmpty() != true) ""
        else {
            productData?.products?.filter {
                it != curProductId
            }?.let {
                return if (it.isNotEmpty()) {
                    it[0]
                } else ""
            } ?: return ""
        }
    }

    /**
     * The only difference from plain conversion is fromTrialCatalogue = true.
     */
    private fun buildGlamTrialWidget(widget: WidgetResponse, widgetRequestParameter: WidgetRequestParameter): PersonalizedWidget? {
        return widget.createWidgetFromJson(
            PersonalizedWidgetConversionParams(
                widgetSlug = widgetRequestParameter.slug,
                store = widgetRequestParameter.productResponse?.selectedTheme ?: StringConstants.defaultTheme,
                fromTrialCatalogue = true
            )
        )
    }

    /**
     * Returns null when the response is null or contains no non-null items. Otherwise the full
     * response, including any null items, is handed to the builder.
     */
    private fun buildTestimonialsWidget(
        widget: WidgetResponse, testimonialsResponse: TestimonialsResponse?, store: String?
    ): PersonalizedWidget? {
        val items = testimonialsResponse?.items.orEmpty().filterNotNull()
        return (if (testimonialsResponse == null || items.isEmpty()) null
        else widget.createTestimonialsWidget(
            testimonialsResponse, store
        ))
    }

    private fun buildPdpVideoWidget(
        widget: WidgetResponse, pdpVideo: List<ProductBannerItem>?, store: String?
    ): PersonalizedWidget? {
        return widget.createProductBannerWidget(
            pdpVideo, store
        )
    }

    /**
     * Parses the URL and appends getRelation=true to its query parameters. A parameter that is
     * already present gets an extra value rather than being replaced.
     */
    private fun appendGetRelationParameter(url: String): String {
        val builder = HttpRequestBuilder()
        builder.url(url)
        formData {
            builder.url.parameters.append("getRelation", "true")
        }
        return builder.build().url.toString()
    }

    /**
     * Like the grid builder, but it also adds the product's SKU to the Photoslurp query. It
     * returns null for a blank meta, for no results or on any failure.
     */
    private suspend fun fetchPhotoslurpCarouselData(
        widget: WidgetResponse, productResponse: ProductResponse?
    ): PersonalizedWidget? {
        val queryParams = widget.meta?.widgetMeta ?: ""
        if (queryParams.isBlank()) return null
        try {
            val parsedQueryParams = json.parseToJsonElement(
                queryParams
            ).jsonObject
            val query =
                (if (parsedQueryParams.containsKey("queryparams")) parsedQueryParams["queryparams"]?.jsonObject else parsedQueryParams)
            // Without a product, the query is sent unchanged. With no query object, an empty
            // object is sent. A null SKU adds an empty list.
            val updatedQuery = if (productResponse != null && query != null) {
                addPhotoslurpQueryParams(query, listOfNotNull(productResponse.sku))
            } else query ?: JsonObject(emptyMap())
            // The page is read from the query before the SKU is added, defaulting to 1.
            val page =
                query?.get(PhotoslurpQueryKeys.PAGE.key)?.jsonPrimitive?.intOrNull ?: 1
            val photoslurpData =
                photoslurpUseCase.invoke(updatedQuery, page).first()?.data
            val photoslurpImages = photoslurpData?.results.orEmpty()
            return if (photoslurpImages.isNotEmpty()) {
                widget.createItemsWidget(
                    photoslurpImages, productResponse?.productMeta?.preferredTheme
                )
            } else {
                null
            }
        } catch (e: Throwable) {
            Logger.error(e)
        }

        return null
    }

    /**
     * Reads the stored recently viewed products for the current product's slug. Each stored JSON
     * is decoded, and rows that are blank or fail to decode are logged and dropped. It returns
     * null when nothing usable remains.
     */
    private fun fetchRecentlyViewedWidget(
        widget: WidgetResponse,
        widgetRequestParameter: WidgetRequestParameter
    ): PersonalizedWidget? {
        val rawData =
            RecentlyViewedProductDao.getRecentlyViewedProducts(widgetRequestParameter.productResponse?.slug.orEmpty())

        val productList = rawData.mapNotNull { data ->
            val jsonStr = data.productJson
            if (!jsonStr.isNullOrBlank()) {
                try {
                    // Non-breaking spaces (U+00A0) are removed from the stored JSON before
                    // decoding.
                    json.decodeFromString<ProductResponse?>(jsonStr.replace("\u00a0", ""))
                } catch (e: Throwable) {
                    Logger.error(e)
                    null
                }
            } else null
        }

        return if (productList.isNotEmpty()) {
            // The theme falls back to StringConstants.defaultTheme when there is no product or no
            // preferred theme.
            widget.createProductWidget(
                productList,
                widgetRequestParameter.productResponse?.productMeta?.preferredTheme
                    ?: StringConstants.defaultTheme
            )
        } else null
    }

    /**
     * Emits the data of the redeemed rewards response as a Success, inside handleNetworkErrors.
     */
    private suspend fun fetchRedeemedRewards() = handleNetworkErrors(flow {
        emit(
            NetworkResult.Success(widgetService.fetchRedeemedRewards().data)
        )
    })

    /**
     * The URL is passed through as given, so callers must supply an absolute URL.
     */
    private fun fetchGoodPoints(url: String) =
        handleNetworkErrors(flow {
            emit(
                NetworkResult.Success(widgetService.fetchGoodPoints(url).data)
            )
        })

    /**
     * The popular rewards request takes no member id or URL.
     */
    private fun fetchPopularReward() = handleNetworkErrors(flow {
        emit(
            NetworkResult.Success(widgetService.fetchPopularRewards().data)
        )
    })

    companion object
}
