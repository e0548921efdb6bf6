package com.ixdaro.ecommerce.newwidget.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduletwo.MultimediaModuleTwoChildAdapter
import com.ixdaro.ecommerce.newwidget.viewholder.textmoduleone.TextModuleOneChildAdapter

/**
 * How the simple widget holders show a widget: its title (hidden when blank or when the widget's
 * UI settings hide it) over its children, a row that scrolls sideways, or a grid of [spanCount]
 * columns. A widget without children shows nothing.
 */
internal fun bindTitleAndList(params: NewWidgetPageParams, title: TextView, list: RecyclerView, spanCount: Int): Boolean {
    val items = params.item.items.orEmpty()
    val showTitle = params.uiObject?.showTitle ?: true
    title.text = params.item.title
    title.visibility = if (showTitle && !params.item.title.isNullOrBlank() && items.isNotEmpty()) View.VISIBLE else View.GONE
    list.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    if (items.isEmpty()) return false
    list.layoutManager = if (spanCount > 0) {
        GridLayoutManager(list.context, spanCount)
    } else {
        LinearLayoutManager(list.context, LinearLayoutManager.HORIZONTAL, false)
    }
    return true
}

/** Children that are banners (an image and a link each). */
fun bindMultimediaWidgetList(params: NewWidgetPageParams, title: TextView, list: RecyclerView, spanCount: Int = 0) {
    if (!bindTitleAndList(params, title, list, spanCount)) return
    list.adapter = MultimediaModuleTwoChildAdapter(
        MultimediaModuleWidgetParams(
            items = params.item.items.orEmpty(),
            imageLoader = params.imageLoader,
            basePageInteractor = params.basePageInteractor,
            widget = params.item,
            widgetPosition = params.widgetPosition,
            widgetList = params.widgetList,
            uiObject = params.uiObject,
            slug = params.slug,
            sharedPreferencesManager = params.sharedPreferencesManager,
            sessionManager = params.sessionManager
        )
    )
}

/** Children that are cards (a product, page, look or reward, each with its routing). */
fun bindTextWidgetList(params: NewWidgetPageParams, title: TextView, list: RecyclerView, spanCount: Int = 0) {
    if (!bindTitleAndList(params, title, list, spanCount)) return
    list.adapter = TextModuleOneChildAdapter(
        TextModuleWidgetParams(
            items = params.item.items.orEmpty(),
            imageLoaderGlide = params.imageLoader,
            interactor = params.basePageInteractor,
            widgetItem = params.item,
            widgetPosition = params.widgetPosition,
            widgetsList = params.widgetList,
            mPrefs = params.sharedPreferencesManager,
            sessionManager = params.sessionManager,
            firebaseRemoteConfig = params.firebaseRemoteConfig,
            uiObject = params.uiObject,
            isFromNewPdp = params.isFromNewPdp,
            isParentLuxe = params.isParentLuxe
        )
    )
}
