package com.g3.core.viewmodel.pdpswipe

import androidx.lifecycle.ViewModel

/**
 * Swipe state of the product pages, scoped to the hosting activity so every page of the pager sees
 * the same instance. Built by the default factory, so it takes no arguments.
 */
class PdpSwipeViewModel : ViewModel()
