package com.ixdaro.ecommerce.newwidget.utility

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.data.local.model.WidgetMeta
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.v2.contest.ContestantListModel
import com.g3.core.data.model.offer.ActiveOffersResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.RelationalDataObjectResponse
import com.ixdaro.ecommerce.v2.product.models.Result

/**
 * Gson model for one personalized widget; most fields are nullable because any key may be absent
 * from the payload. "slug" also binds from "customParam", and "globalTags" maps to dsFilterTags.
 * viewCountIncreased has no SerializedName, so Gson reads it under its own Kotlin name. Several
 * fields are var so callers can update them after parsing. Defaults on the remaining fields only
 * apply when the object is built from Kotlin.
 */
data class PersonalizedWidget (
      @SerializedName("id")
      val id: String? = null,
      @SerializedName("title")
      var title: String? = null,
      @SerializedName("description")
      val description: String? = null,
      @SerializedName("shortDescription")
      var shortDescription: String? = null,
      @SerializedName("items")
      val items: List<PersonalizedWidgetChild>? = null,
      @SerializedName("ctaName")
      val ctaName: String? = null,
      @SerializedName("designID")
      val designId: WidgetDesign? = null,
      @SerializedName("commonDetails")
      val commonDetails: WidgetV2.CommonDetails? = null,
      @SerializedName(value = "slug", alternate = ["customParam"])
      val slug: String? = null,
      @SerializedName("widgetMeta")
      val widgetMeta: String? = null,
      @SerializedName("meta")
      val meta: WidgetMeta? = null,
      @SerializedName("widgetType")
      val widgetType: WidgetType? = null,
      @SerializedName("photoslurpItem")
      val photoslurpItem: List<Result>? = null,
      @SerializedName("additionalDataMap")
      val additionalDataMap: HashMap<String, Any>? = null,
      @SerializedName("relationalDataResponse")
      val relationalDataResponse: HashMap<String, RelationalDataObjectResponse>? = null,
      @SerializedName("actualItem")
      var actualItem: Any? = null,
      @SerializedName("offers")
      val offers: List<ActiveOffersResponse>? = null,
      @SerializedName("eventData")
      var eventData: EventsData? = null,
      @SerializedName("profileName")
      var profileName: String? = null,
      @SerializedName("profileImage")
      var profileImage: String? = null,
      @SerializedName("contestLeaderboard")
      var contestLeaderboardList: List<ContestantListModel>? = null,
      var viewCountIncreased: Boolean = false,
      @SerializedName (value = "tags")
      var tags: List<String>? = null,
      @SerializedName (value = "tagsType")
      var tagsType: String? = null,
      @SerializedName (value = "globalTags")
      var dsFilterTags: List<String>? = null,
      @SerializedName (value = "showTags")
      var shouldShowTags: Boolean? = null,
      @SerializedName (value = "showBestPrice")
      var showBestPrice: Boolean = false,
      @SerializedName (value = "playAnimation")
      var playAnimation: Boolean = false,
      @SerializedName(value = "thresholdHashMap")
      var thresholdHashMap: HashMap<String, Int>? = null,
      @SerializedName(value = "elementType")
      var elementName : String = "",
      var subTitle: String? = null,
      val appEventData: Any? = null
){
      // The check ignores case. When designId is null, the safe call passes null into the String?
      // equals extension, which returns false against this non-null literal. So a missing designId
      // gives false and never throws.
      fun isUnlockSpecialPricedUpsell() = designId?.widgetName.equals("unlock-special-priced-upsell", true)

      /** The widget's design (its designID), and whether it is the special-priced upsell, as the bag reads them. */
      val design: WidgetDesign?
            get() = designId

      val isSpecialUpsell: Boolean
            get() = isUnlockSpecialPricedUpsell()

      /** A user-level widget's flag that its row opens the level dialog (NewWidgetFragment.showUserLevelDialog sets it). */
      private var showDialog: Boolean = false

      fun setShowDialog(show: Boolean) {
            showDialog = show
      }

      /** The widget's custom parameter (the JSON "customParam", which binds to [slug]) and its events data, as the listing reads them. */
      val customParam: String?
            get() = slug

      val eventsData: EventsData?
            get() = eventData

      /** The ids of the widget's products, in order (the widget-view analytics report the first). */
      val productIds: List<String>?
            get() = items?.mapNotNull { (it.actualItem as? Product)?.id }

      /** The widget's children ([items]) and its additional data ([additionalDataMap]), as the frequently-bought holder reads them. */
      val children: List<PersonalizedWidgetChild>?
            get() = items

      @Suppress("UNCHECKED_CAST")
      val additionalData: HashMap<String, Any?>?
            get() = additionalDataMap as HashMap<String, Any?>?
}
