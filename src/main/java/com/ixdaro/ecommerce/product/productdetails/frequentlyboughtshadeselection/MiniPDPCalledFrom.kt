/*
 * Lists the screens and flows that can open the mini product detail view. Being Parcelable, a
 * value can travel in a Bundle or in Intent extras.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * Keep stops shrinking from removing or renaming the constants, and Parcelize generates the
 * Parcelable code.
 */
@Keep
@Parcelize
enum class MiniPDPCalledFrom : Parcelable {
    WIDGET,
    FREQUENTLY_BOUGHT_WIDGET,
    COLLECTION,
    COMMUNITY,
    SIGNUP_CAMPAIGN,
    BUCKET_UPSELL_PRODUCT,
    CHANGE_SHADE_FLOW,
    CHANGE_SHADE_COMBO_CHILD_FLOW,
    CHANGE_SHADE_COMBO_CHILD_FLOW_PDP,
    BLOG,
    DS_UPSELL_PRODUCT,
    SEARCH,
    PRODUCT_LISTING_PAGE,
    UPSELL_NORMAL_COMBO_PRODUCT,
    CONTEST_LANDING,
    CONTEST_REWARDS,
    EDIT_SHADES_FLOW,
    SHADE_FINDER,
    TRIAL_CATALOGUE,
    TRY_ON,
    DS_UPSELL_COMBO_PRODUCT,
    COLLECTION_DETAILS_PAGE,
    BANNER,
    ADD_ON_PRODUCTS
}
