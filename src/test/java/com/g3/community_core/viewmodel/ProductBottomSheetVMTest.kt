/*
 * Searches the shop through ProductBottomSheetVM and checks that picked products are kept once
 * each. Search results and picks are read from the VM's state flows.
 */
package com.g3.community_core.viewmodel

import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.repository.ProductRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tagging products on a post: the shop is searched by name, and picked products are kept newest first, once each. */
@RunWith(RobolectricTestRunner::class)
class ProductBottomSheetVMTest {
    @Test
    fun productsAreFoundByNameAndPickedOnce() {
        val core = G3CommunityTestBackend.init()
        val vm = ProductBottomSheetVM(ProductRepository(core.vendorApi))

        vm.getSearchProductResult("MATTE")
        idleUntil { vm.searchResultFlow().value is NetworkResult.Success }
        val found = vm.searchResultFlow().value.data.orEmpty()
        // The upper-case query still matches four products, listed in this order.
        assertEquals(listOf("p1", "p2", "p8", "p12"), found.map { it.id })

        vm.getSearchProductResult("no such thing")
        // A query with no match gives a non-null, empty list.
        idleUntil { vm.searchResultFlow().value.data?.isEmpty() == true }

        val lipstick = found.first()
        // A copy with another id makes a second, distinct product.
        val kajal = lipstick.copy(id = "p2")
        vm.addSelectedProduct(lipstick)
        idleUntil { vm.selectedProductsFlow().value.size == 1 }
        vm.addSelectedProduct(kajal)
        idleUntil { vm.selectedProductsFlow().value.size == 2 }
        // Adding p1 again keeps a single entry, so removing p2 leaves only p1.
        vm.addSelectedProduct(lipstick)
        vm.removeSelectedProduct(kajal)
        idleUntil { vm.selectedProductsFlow().value.size == 1 }
        assertEquals(listOf("p1"), vm.selectedProductsFlow().value.map { it.id })
    }
}
