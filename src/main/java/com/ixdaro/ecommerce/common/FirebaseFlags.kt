/*
 * Reads the app's on/off switches and variant strings from the app's remote config wrapper, one
 * key per member. Each member is a getter or function that reads its key again on every access.
 * Nothing is cached here except the wrapper, so two reads on one screen can differ if the config
 * changes in between. Some pairs of members read the same key, and either name gives the same
 * answer.
 */
package com.ixdaro.ecommerce.common

import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig

/**
 * The app's feature switches and experiment variants, each read by its key from remote config when asked
 * (an unpublished key reads as off / "").
 */
object FirebaseFlags {

    /**
     * The wrapper is created on the first read of any flag, not when the object loads, and is
     * reused for every later read.
     */
    private val remoteConfig by lazy { FirebaseRemoteConfig() }

    private fun flag(key: String): Boolean = remoteConfig.getBoolean(key)

    private fun variant(key: String): String = remoteConfig.getStringValue(key)

    val inAppC360DynamicPrices: Boolean get() = flag("inAppC360DynamicPrices")
    val isTopSearchBarEnabled: Boolean get() = flag("isTopSearchBarEnabled")
    val unbxdFilterAppliedLabel: String get() = variant("unbxdFilterAppliedLabel")
    val glammClubV3Enabled: Boolean get() = flag("glammClubV3Enabled")
    /**
     * The key differs from the property name: versionFlag reads "reviewsVersionFlag".
     */
    val versionFlag: String get() = variant("reviewsVersionFlag")

    fun shouldSendClubPriceSource(): Boolean = flag("sendClubPriceSource")
    fun getCategoryStructure(): String = variant("categoryStructure")
    fun getPlpFilterType(): String = variant("plpFilterType")
    fun isThemeBasedFiltersEnabled(): Boolean = flag("themeBasedFilters")
    fun getReviewsApiVersion(): String = variant("reviewsApiVersion")
    fun getReviewsVersion(): String = variant("reviewsVersion")
    fun isClientDiscountEnabled(): Boolean = flag("clientDiscount")
    fun shouldFilterNegativeReviews(): Boolean = flag("filterNegativeReviews")
    fun isCldTrialEnabled(): Boolean = flag("cldTrial")
    fun isCldpEnabled(): Boolean = flag("cldp")
    fun isLuxeThemeFilterEnabled(): Boolean = flag("luxeThemeFilter")
    fun getGlammClubPricingVariant(): String = variant("glammClubPricingVariant")
    /**
     * Same key as getGlammClubPricingVariant, read through it.
     */
    fun glammClubPricingVariant(): String = getGlammClubPricingVariant()
    fun getGlammClubPrice(): String = variant("glammClubPrice")
    fun glammClubPricingFlag(): String = variant("glammClubPricingFlag")
    fun isGlammClubPricingEnabled(): Boolean = flag("glammClubPricing")
    /**
     * Same key as isGlammClubPricingEnabled, read through it.
     */
    fun glammClubPricingEnabled(): Boolean = isGlammClubPricingEnabled()
    fun isGlammClubEnabled(): Boolean = flag("glammClub")
    fun getChipFilterVariant(): String = variant("chipFilterVariant")
    fun searchChipFilterFlag(): String = variant("searchChipFilter")
    fun isComboTryOnEnabled(): Boolean = flag("comboTryOn")
    fun isTryOnForAllEnabled(): Boolean = flag("tryOnForAll")
    fun fsIsEnableNewHomeScreen(): Boolean = flag("enableNewHomeScreen")
    fun isNewSearchEnabled(): Boolean = flag("newSearch")
    fun isGlmcbMetaEnabled(): Boolean = flag("glmcbMeta")
    fun isEgifterCheckEnabled(): Boolean = flag("egifterCheck")
    fun getComboVtoVariant(): String = variant("comboVtoVariant")
    fun getSpecialUpsellLayoutVariant(): String = variant("specialUpsellLayoutVariant")
    /**
     * Despite the generic name, this reads the "cartVariant" key.
     */
    fun getVariant(): String = variant("cartVariant")
    fun isMultipleMakeupSDKEnabled(): Boolean = flag("multipleMakeupSdk")
}
