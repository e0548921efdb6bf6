package com.ixdaro.ecommerce.newwidget.utility

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.xowall.BasePageInteractor

/**
 * What a text-module child (a product, page or look card of a text widget) is bound with: the
 * child, the page's image loader and interactor, the widget's design name, title and place in the
 * page, the child's place in the widget, the page's widgets, the widget's UI settings and the
 * preferences (vendor, localized texts). cornerRadius rounds the child's image when set.
 */
data class GenericPersonalizedParams(
    val item: PersonalizedWidgetChild,
    val imageLoader: ImageLoaderGlide,
    val interactor: BasePageInteractor,
    val widgetName: String,
    val widgetPosition: Int,
    val widgetTitle: String,
    val childWidgetPosition: Int,
    val widgetList: List<Any?>,
    val uiObject: UIObject?,
    val mPrefs: SharedPreferencesManager,
    val cornerRadius: Float? = null
)
