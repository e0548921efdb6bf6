/*
 * Checks that WidgetRepository, built from real services that share one network client, turns a
 * page slug into that page's built widgets when run against the test backend. Each test goes
 * through fetch. Fetch starts the backend, builds every service and use case the repository takes,
 * and waits for the last value the fetch flow emits, so any earlier state is skipped. The tests
 * then read that result's data list or check its type.
 */
package com.g3.core.repository.widget

import com.g3.core.G3TestBackend
import com.g3.core.data.model.analytics.AdobeEventData
import com.g3.core.data.model.product.ProductResponse
import com.g3.core.data.model.widget.WidgetRequestParameter
import com.g3.core.data.remote.NetworkClient
import com.g3.core.data.remote.lookbook.LookBookService
import com.g3.core.data.remote.photoslurp.PhotoslurpService
import com.g3.core.data.remote.product.ProductService
import com.g3.core.data.remote.user.UserService
import com.g3.core.data.remote.widget.WidgetService
import com.g3.core.domain.expertreview.ExpertReviewUseCase
import com.g3.core.domain.photoslurp.GetPhotoslurpUseCase
import com.g3.core.domain.user.GuestUserSegmentUseCase
import com.g3.core.domain.user.LoggedInUserSegmentUseCase
import com.g3.core.repository.expertreview.ExpertReviewRepository
import com.g3.core.repository.lookbook.LookBookRepository
import com.g3.core.repository.photoslurp.PhotoslurpRepository
import com.g3.core.repository.product.ProductRepository
import com.g3.core.repository.user.UserSegmentRepository
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A page's widgets, fetched by the page's slug and built for display; a page that isn't there is an error. */
@RunWith(RobolectricTestRunner::class)
class WidgetRepositoryTest {
    /**
     * runBlocking lets the suspending last() be awaited from a plain JUnit method. The product
     * stays null unless a product page's slug needs one.
     */
    private fun fetch(slug: String, product: ProductResponse? = null) = runBlocking {
        G3TestBackend.init()
        val client = NetworkClient()
        val widgetService = WidgetService(client)
        // The guest and logged-in segment use cases share one UserSegmentRepository.
        val segments = UserSegmentRepository(UserService(client))
        // The same WidgetService instance serves both the repository and ExpertReviewRepository.
        WidgetRepository(
            widgetService, GetPhotoslurpUseCase(PhotoslurpRepository(PhotoslurpService(client))),
            ProductRepository(ProductService(client)), LookBookRepository(LookBookService(client)),
            GuestUserSegmentUseCase(segments), LoggedInUserSegmentUseCase(segments),
            ExpertReviewUseCase(ExpertReviewRepository(widgetService))
        ).fetchWidget(WidgetRequestParameter(slug = slug, productResponse = product, items = null, name = null) {}, AdobeEventData()).last()
    }

    @Test
    fun aPagesBannerIsBuiltFromItsMedia() {
        // The landing page gives exactly one widget, "lit-hero", holding one item.
        val widgets = fetch("app-v2-android-lit-landing-page").data

        assertEquals(listOf("lit-hero"), widgets?.map { it?.title })
        assertEquals(1, widgets?.single()?.items?.size)
    }

    @Test
    fun aProductPagesBannersOfOneDesignJoinEachMediaOnce() {
        // A product page's slug is fetched with a ProductResponse whose id is p1. Two items are
        // expected, so each media appears once even though the banners share one design.
        val widgets = fetch("pdp-lip-banners", ProductResponse(id = "p1")).data

        assertEquals(listOf("lip-banners"), widgets?.map { it?.title })
        assertEquals(2, widgets?.single()?.items?.size)
    }

    @Test
    fun anUnknownPageIsAnError() {
        // A slug the backend doesn't know makes the flow end in NetworkResult.Error rather than in
        // an empty success.
        assertTrue(fetch("no-such-page") is NetworkResult.Error)
    }
}
