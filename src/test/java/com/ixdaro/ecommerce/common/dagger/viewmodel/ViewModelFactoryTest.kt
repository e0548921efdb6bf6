/*
 * Checks that ViewModelFactory builds view models from a class-to-Provider map. Each create call
 * on a mapped class asks its provider again. A requested base class is served by its mapped
 * subclass. A class missing from the map is still built as its own type.
 */
package com.ixdaro.ecommerce.common.dagger.viewmodel

import androidx.lifecycle.ViewModel
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import javax.inject.Provider

class ViewModelFactoryTest {
    open class ListingViewModel : ViewModel()
    class SearchListingViewModel : ListingViewModel()
    class CartViewModel : ViewModel()

    /**
     * Only the subclass is mapped, so the base-class and CartViewModel requests go through the
     * factory's other paths.
     */
    private val factory = ViewModelFactory(
        mapOf<Class<out ViewModel>, Provider<ViewModel>>(SearchListingViewModel::class.java to Provider { SearchListingViewModel() })
    )

    @Test
    fun `a screen gets a fresh view model from the graph, its base class the mapped subclass, an unmapped one its own no-argument instance`() {
        val first = factory.create(SearchListingViewModel::class.java)
        assertNotSame(first, factory.create(SearchListingViewModel::class.java))
        assertTrue(factory.create(ListingViewModel::class.java) is SearchListingViewModel)
        assertTrue(factory.create(CartViewModel::class.java) is CartViewModel)
    }
}
