/*
 * Fetches one widget page for a slug and turns the first widget's first media item into popup
 * state for a home screen. A coroutine in viewModelScope collects only the first emission of the
 * remote flow and switches the loading flow on and off around the request. title and routingLink
 * are plain properties, and they are written before the popup flow changes, so a collector
 * reacting to popup can read them already updated. popup holds the mobile image, the desktop image
 * and a size, or null.
 */
package com.ixdaro.ecommerce.superMaria.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.intOrDefault
import com.ixdaro.ecommerce.common.utility.parseUiObject
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class SuperMariaHomePopupViewModel(private val remoteDataStore: V2RemoteDataStore) : ViewModel() {
    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _popup = MutableStateFlow<Triple<String, String, Int?>?>(null)
    val popup = _popup.asStateFlow()

    /**
     * A blank slug returns at once and leaves loading, popup, title and routingLink as they were.
     */
    fun loadSuperMariaHomeWidget(slug:String){
        if(slug.isBlank()){
            return
        }
        viewModelScope.launch {
            val data = remoteDataStore.getWidgetWithFlow(slug,1,0,null,null)
                .flowOn(Dispatchers.IO)
                .onStart {
                    _loading.value = true
                }.catch {
                    _loading.value = false
                    ExceptionLogger.logException(it)
                }.firstOrNull()

            if(data!=null){
                val page = data.data
                // meta and widget both come from the first widget, and any later widgets or media
                // items are ignored.
                val meta = page?.widgets?.firstOrNull()?.meta
                val widget = page?.widgets?.firstOrNull()
                val details = widget?.multimediaDetails?.firstOrNull()
                // These are assigned whenever data arrives, even when the asset check below leaves
                // the popup unchanged.
                title = details?.sliderText
                routingLink = details?.targetLink
                val asset = details?.assetDetails
                // The popup state is left untouched when the first media item has no asset details
                if (asset != null) {
                    val mobileImage = asset.mobileImage
                    val desktopImage = asset.desktopImage
                    // Both images must be non-blank; if either one is null or blank, any popup
                    // shown before is cleared to null.
                    if(!mobileImage.isNullOrBlank()&&!desktopImage.isNullOrBlank()){
                        // The size is the popupWidth parsed from the widget meta's uiConfig,
                        // passed through intOrDefault with 104 for the case where meta, uiConfig
                        // or popupWidth is missing.
                        val size = meta?.uiConfig?.parseUiObject()?.popupWidth.intOrDefault(104)
                        _popup.value = Triple(mobileImage,desktopImage,size)
                    }else{
                        _popup.value = null
                    }
                }
                _loading.value = false
            }

        }
    }
    var title:String?=null
        private set
    var routingLink:String?=null
        private set
}
