package com.g3.community_ui.screen.base

import androidx.lifecycle.ViewModelProvider
import com.g3.community_core.di.CommunityViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The base of the community's bottom sheets: their view models come from the community's factory. */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    fun getViewModelFactory(): ViewModelProvider.Factory = CommunityViewModelFactory

    fun getLifecycleLauncher(): LifecycleLauncher = LifecycleLauncher(this)
}
