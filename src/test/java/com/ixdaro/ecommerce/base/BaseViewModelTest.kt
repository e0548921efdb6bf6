/*
 * Passes BaseVM.handleError a mix of HTTP errors fetched from the test backend, an IOException,
 * another exception and a blank string, then checks the exact list of UiMessages it emitted and
 * that loading ended. Each test starts the backend, builds a Retrofit client on its port and
 * subscribes to the messages before any error is handled.
 */
package com.ixdaro.ecommerce.base

import backend.Backend
import com.ixdaro.ecommerce.R
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {
    private interface Members {
        @GET("members-ms/members/{member_id}")
        fun member(@Path("member_id") memberId: String, @Header("authorization") token: String?): Call<ResponseBody>
    }

    private class ScreenViewModel : BaseVM()

    private val backend = Backend()
    private lateinit var members: Members
    private val viewModel = ScreenViewModel()
    /**
     * Messages are kept in emission order, which the final assertion compares.
     */
    private val messages = mutableListOf<UiMessage>()

    @Before
    fun start() {
        val port = backend.start()
        members = Retrofit.Builder().baseUrl("http://127.0.0.1:$port/").build().create(Members::class.java)
        // The subscription is handed to the view model through addDisposable.
        viewModel.addDisposable(viewModel.uiMessages().subscribe { messages += it })
    }

    /**
     * The backend is stopped after each test, so every test starts its own.
     */
    @After
    fun stop() = backend.stop()

    /**
     * Runs the call synchronously and wraps the response; Retrofit's HttpException rejects a
     * successful response, so these calls must answer with an error status.
     */
    private fun failure(memberId: String, token: String?) = HttpException(members.member(memberId, token).execute())

    @Test
    fun failuresBecomeTheMessageTheirKindCallsForAndEndLoading() {
        // Loading is switched on first, so the last assertion shows that error handling turned it
        // off.
        viewModel.loadingStateRelay().accept(BaseViewModel.LoadingViewState(isLoading = true))
        viewModel.handleError(failure("m1001", null))
        viewModel.handleError(failure("m9999", "tok-asha-live"))
        viewModel.handleError(IOException("timeout"))
        viewModel.handleError(IllegalStateException("parse"))
        // Six errors are handled but only five messages are expected, so one of these last two
        // calls adds no message.
        viewModel.handleError(failure("m9999", "tok-asha-live"), false)
        viewModel.handleError(" ")
        assertEquals(
            listOf(
                InvalidToken,
                SnackString("Member not found"),
                SnackId(R.string.no_internet_connection),
                SnackId(R.string.server_error),
                SnackId(R.string.server_error)
            ),
            messages
        )
        assertEquals(false, viewModel.uiLoadingFlow().value.isProgressDialogVisible)
    }
}
