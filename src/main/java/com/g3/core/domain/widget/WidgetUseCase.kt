package com.g3.core.domain.widget

import com.g3.core.data.model.analytics.AdobeEventData
import com.g3.core.data.model.widget.WidgetRequestParameter
import com.g3.core.repository.widget.WidgetRepository

/** The widgets of a page's slot, built for the page (its product, the member's offers and rewards). */
class WidgetUseCase(private val repository: WidgetRepository) {
    operator fun invoke(widgetRequestParameter: WidgetRequestParameter, adobeEventData: AdobeEventData) =
        repository.fetchWidget(widgetRequestParameter, adobeEventData)
}
