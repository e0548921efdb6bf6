// Stands in for KMM-ViewModel (com.rickclephas.kmm:kmm-viewmodel-core, not served): its Android view
// model base class, whose scope is the androidx view model's own.
package com.rickclephas.kmm.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope as androidxViewModelScope

abstract class KMMViewModel : ViewModel() {
    val viewModelScope: ViewModelScope get() = ViewModelScope(androidxViewModelScope)
}

/** The view model's scope, cancelled when the view model is cleared. */
class ViewModelScope(internal val scope: CoroutineScope)

val ViewModelScope.coroutineScope: CoroutineScope get() = scope
