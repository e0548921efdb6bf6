package com.ixdaro.ecommerce.newwidget.utility

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.xowall.BasePageInteractor

/**
 * What a multimedia child (a banner of a multimedia widget) is bound with: the child, the widget
 * and its place in the page, the page's interactor and image loader, the widget's UI settings and
 * the vendor the page shows. pageType and screenName go to the click tracking.
 */
data class GenericMultimediaWidgetParams(
    val child: PersonalizedWidgetChild,
    val imageLoader: ImageLoaderGlide,
    val interactor: BasePageInteractor,
    val widget: PersonalizedWidget,
    val widgetPosition: Int,
    val childWidgetPosition: Int,
    val widgetList: List<PersonalizedWidget?>,
    val uiObject: UIObject?,
    val vendorCode: String?,
    val pageType: String? = null,
    val screenName: String? = null
)
