package com.ixdaro.ecommerce.common.response.home

import com.ixdaro.ecommerce.v2.widget.WidgetResponse

/** A widget page's answer as the product page's widget screens read it: the widget service's answer (its widgets: getWidgets()). */
typealias ResponseHomeScreen = WidgetResponse
