package com.g3.community_core.viewmodel

import androidx.lifecycle.ViewModel

/** The base of the community's view models. */
abstract class BaseVM : ViewModel()
