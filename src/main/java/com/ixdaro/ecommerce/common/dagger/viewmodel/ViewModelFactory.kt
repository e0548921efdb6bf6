package com.ixdaro.ecommerce.common.dagger.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Makes the screens' view models from the providers the app component maps them to, so a view model gets its
 * data layer injected. A class asked for that has no provider, but whose superclass has, uses that one; a class
 * the component maps nowhere (the G3 modules' view models, which take what they need from Koin) is made by its
 * no-argument constructor, as the default factory makes it.
 */
@Singleton
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val creator = creators[modelClass]
            ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: return ViewModelProvider.NewInstanceFactory().create(modelClass)
        return creator.get() as T
    }
}
