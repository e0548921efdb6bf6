/*
 * Fetches personalized widgets as a cold flow. The request filter is built from the parameter's
 * slug, items and name, plus user segments chosen by login state. The widgets returned are handed
 * to the repository together with the parameter and the event data, and the converted list is
 * emitted once as a success. Exceptions from the segment use cases, the service or the repository
 * are not caught and reach the collector.
 */
package com.g3.core.repository.widget

import com.g3.core.data.model.analytics.AdobeEventData
import com.g3.core.data.model.widget.WidgetFilterRequest
import com.g3.core.data.model.widget.WidgetFilterWhereRequest
import com.g3.core.data.model.widget.WidgetRequestParameter
import com.g3.core.shared.data.remote.getSharedProductService
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.settings.Settings
import com.g3.core.util.widget.PersonalizedWidget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal val fetchWidget: ((WidgetRequestParameter, WidgetRepository, AdobeEventData) -> Flow<NetworkResult<List<PersonalizedWidget>>>)
            get() = { parameter, repository, data ->
                flow {
                    val storeId = parameter.slug
                    val widgetType = parameter.name
                    val context = parameter.items

                    // Guests and logged-in users each get segments from their own use case.
                    val segments =
                        if (!Settings.isLoggedIn()) repository.guestUserSegmentUseCase.invoke() else repository.loggedInUserSegmentUseCase.invoke()
                    val filter = WidgetFilterWhereRequest(
                        storeId,
                        context,
                        widgetType,
                        segments.ifEmpty { null }
                    )
                    val request = WidgetFilterRequest(filter)

                    val widgetsApi = getSharedProductService()
                    val apiWidget = widgetsApi.getWidgets(request, parameter).data
                    // A missing response body or widget list becomes an empty list, which is still
                    // handed to the repository.
                    val widgets = apiWidget?.data?.widgets.orEmpty()
                    // The repository converts the raw widgets into the emitted list, using the
                    // parameter and the event data.
                    val response = repository.callHandleWidgetResponse(widgets, parameter, data)
                    emit(NetworkResult.Success(response))
                }
            }
