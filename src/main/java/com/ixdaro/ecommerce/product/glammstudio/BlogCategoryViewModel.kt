/*
 * Keeps one BehaviorRelay of ViewState that is seeded with a default state at construction, so
 * every subscriber receives a state at once. The repository and preferences are constructor
 * parameters only and are not kept as fields.
 */
package com.ixdaro.ecommerce.product.glammstudio

import com.jakewharton.rxrelay2.BehaviorRelay
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.AppRepository
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.product.response.glammstudio.BlogDataItem
import com.ixdaro.ecommerce.product.response.glammstudio.GlammStudioBannerWidget

import javax.inject.Inject

class BlogCategoryViewModel @Inject constructor(
    appRepository: AppRepository,
    mPrefs: SharedPreferencesManager
) : BaseViewModel() {

    private val stateRelay = BehaviorRelay.create<ViewState>()

    /**
     * Immutable snapshot whose fields are all private with defaults, so a new state is built
     * through the constructor or copy.
     */
    data class ViewState(
        private val showLoading: Boolean = false,
        private val dateItems: List<BlogDataItem>? = null,
        private val bannerDetails: List<GlammStudioBannerWidget>? = null,
        private val gotoBlog: Boolean = false,
        private val navigationLink: String? = null,
        private val shareUrl: String? = null,
        private val title: String? = null
    )

    init {
        stateRelay.accept(ViewState())
    }

}
