package com.g3.core.domain.pdp

import com.g3.core.G3TestBackend
import com.g3.core.data.model.pdp.PDPInsight
import com.g3.core.data.model.pdp.PdpProvenResultsItems
import com.g3.core.data.model.pdp.PdpProvenResultsTitle
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.di.KoinDIFactory
import com.g3.core.repository.product.ProductRepository.Companion.FetchProductDetailBySlug
import com.g3.core.util.firebase.FirebaseRemoteConfig
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * The product page's rows: each step of the use case's row sequence emits its rows from the fetched
 * product, in the sequence's order, and the row flow ends when the last step is counted done.
 */
@RunWith(RobolectricTestRunner::class)
class PdpUseCaseTest {
    private fun rowsFor(slug: String, showSearchTags: Boolean = true): List<PdpRow<*>> = runBlocking {
        G3TestBackend.init()
        FirebaseRemoteConfig.setValues(hashMapOf("showPdpSearchTags" to showSearchTags.toString()))
        stopKoin() // the app's own (App starts the module's Koin)
        // Built as the view model gets it: by the module's Koin, with the row sequence as its parameter.
        val useCase = KoinDIFactory.start().koin.get<PdpUseCase> {
            parametersOf(listOf("PDP_SEARCH_TAG", "PDP_INSIGHTS", "PDP_PROVEN_RESULTS_TITLE", "PDP_PROVEN_RESULTS_ITEMS"))
        }
        stopKoin()
        var product: ProductBaseResponse? = null
        // The flow ends once the last step of the sequence is done; its last answer holds every row.
        val last = withTimeout(10_000) {
            useCase.fetchProductDetailRows(
                FetchProductDetailBySlug("https://shop/product/$slug"), { product = it }, {}, null, null, null, false, {}
            ).last()
        }
        assertEquals(slug, product?.product?.slug)
        last.data.orEmpty()
    }

    @Test
    fun theRowsComeFromTheProductAndTheFlowEndsWithTheLastStep() {
        val emitted = rowsFor("lip-matte-red")

        assertEquals(
            listOf(PdpRowItemType.PDP_SEARCH_TAG, PdpRowItemType.PDP_INSIGHTS, PdpRowItemType.PDP_PROVEN_RESULTS_TITLE) +
                List(2) { PdpRowItemType.PDP_PROVEN_RESULTS_ITEMS },
            emitted.map { it.type }
        )
        assertEquals(listOf("matte lipstick", "red lips"), emitted[0].data)
        assertEquals(listOf("Lasts 12 hours"), (emitted[1].data as PDPInsight).insights.map { it.text })
        assertEquals("Proven results", (emitted[2].data as PdpProvenResultsTitle).title)
        // The blank item is dropped; only the last item kept draws the divider.
        val items = emitted.drop(3).map { it.data as PdpProvenResultsItems }
        assertEquals(listOf("92%" to false, "87%" to true), items.map { it.percentageText to it.isDivider })
    }

    @Test
    fun aProductWithoutInsightsOrResultsStillTakesEachRowSlot() {
        val emitted = rowsFor("kajal-black")

        assertEquals(4, emitted.size)
        assertNull(emitted[1].data)
        assertEquals("", (emitted[2].data as PdpProvenResultsTitle).title)
        assertNull(emitted[3].data)
    }

    @Test
    fun searchTagsStayHiddenWhileRemoteConfigIsOff() {
        val emitted = rowsFor("lip-matte-red", showSearchTags = false)

        assertEquals(PdpRowItemType.PDP_SEARCH_TAG, emitted[0].type)
        assertNull(emitted[0].data)
    }
}
