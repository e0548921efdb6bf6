package com.ixdaro.ecommerce.newwidget.utility

import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.xowall.BasePageInteractor

/**
 * What a multimedia widget hands its child adapter: the children, the page's image loader and
 * interactor, the widget and its place among the page's widgets, its UI settings, and the page's
 * slug and preferences (for the view capping counts and the vendor); sessionManager gives the theme.
 */
data class MultimediaModuleWidgetParams(
    val items: List<PersonalizedWidgetChild>,
    val imageLoader: ImageLoaderGlide,
    val basePageInteractor: BasePageInteractor,
    val widget: PersonalizedWidget,
    val widgetPosition: Int,
    val widgetList: List<PersonalizedWidget?>,
    val uiObject: UIObject?,
    val slug: String? = null,
    val sharedPreferencesManager: SharedPreferencesManager? = null,
    val sessionManager: SessionManager? = null
)
