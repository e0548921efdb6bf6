package com.ixdaro.ecommerce.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The host activity's toolbar state, shared with its screens: a screen sets what its toolbar shows,
 * the activity observes it.
 */
class BaseToolBarViewModel : ViewModel() {

    data class ToolBarInfo(
        val isLogoVisible: Boolean = false,
        val isProfileImageVisible: Boolean = false,
        val isSearchVisible: Boolean = true,
        val isCartVisible: Boolean = true
    ) {
        companion object {
            /** The form the community screens write: whether the toolbar shows, and what it hides. */
            operator fun invoke(showToolBar: Boolean, hideBackBtn: Boolean, hideSearch: Boolean, hideCart: Boolean): ToolBarInfo =
                ToolBarInfo(
                    isLogoVisible = showToolBar,
                    isProfileImageVisible = showToolBar && !hideBackBtn,
                    isSearchVisible = showToolBar && !hideSearch,
                    isCartVisible = showToolBar && !hideCart
                )
        }
    }

    private val toolBarInfoData = MutableLiveData<ToolBarInfo>()

    val toolBarInfo: LiveData<ToolBarInfo> get() = toolBarInfoData

    fun setToolBarInfo(info: ToolBarInfo) {
        toolBarInfoData.value = info
    }
}
