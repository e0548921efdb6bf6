/*
 * Runs ProductQuestionViewModel against the test backend. A Koin module supplies only its use
 * case, built over a real repository, service and network client. setUp starts the backend and
 * replaces any running Koin with that module; tearDown stops it again so the next test begins
 * without it. The test starts a fetch and idles until the UI state becomes Success before reading
 * the rows.
 */
package com.g3.core.viewmodel.productquestion

import com.g3.core.G3TestBackend
import com.g3.core.data.remote.NetworkClient
import com.g3.core.data.remote.product.ProductService
import com.g3.core.domain.productquestion.ProductQuestionUIDataUseCase
import com.g3.core.repository.product.ProductQuestionRepository
import com.g3.core.util.network.NetworkResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** The questions screen: a product's questions, newest first, the first row marked. */
@RunWith(RobolectricTestRunner::class)
class ProductQuestionViewModelTest {
    @Before
    fun setUp() {
        G3TestBackend.init()
        // startKoin fails while a Koin context is already running, so the one already running is
        // stopped first.
        stopKoin() // the app's own (App starts the module's Koin)
        startKoin {
            modules(module {
                // A factory definition builds a new use case for each injection.
                factory { ProductQuestionUIDataUseCase(ProductQuestionRepository(ProductService(NetworkClient()))) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun fetchQuestionsShowsTheProductsQuestionsNewestFirst() {
        val viewModel = ProductQuestionViewModel()
        viewModel.fetchQuestions("lip-matte-red")
        // fetchQuestions returns before the data arrives, so the looper is idled until the state
        // turns Success.
        G3TestBackend.idleUntil { viewModel.uiState.value is NetworkResult.Success }

        val rows = viewModel.uiState.value.data.orEmpty()
        assertEquals(listOf("Does it dry the lips?", "Is it transfer-proof?"), rows.map { it.data?.data?.questionData?.text })
        assertTrue(rows.first().data!!.isFirst)
        assertEquals("Yes, once it sets.", rows[1].data?.data?.answerData?.text)
        // The answer's createdAt is expected already formatted for display as day, month, year and
        // time.
        assertEquals("3 Nov, 2026 at 9:00 AM", rows[1].data?.data?.answerData?.createdAt?.let { it })
    }
}
