/*
 * Runs a local Backend on a free port for each test and calls it through a one-method Retrofit
 * interface. The responses are turned into HttpExceptions, and NetworkUtil reads their code, body
 * and message. The first test follows a token swap: a 498 carrying a new token, the old token then
 * refused, the new one accepted. The second covers a server message, a refused connection and an
 * unrelated exception.
 */
package com.ixdaro.ecommerce.common.utility

import backend.Backend
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class NetworkUtilTest {
    private interface Members {
        /**
         * A null token leaves the authorization header out, since Retrofit skips null header
         * values.
         */
        @GET("members-ms/members/{member_id}")
        fun member(@Path("member_id") memberId: String, @Header("authorization") token: String?): Call<ResponseBody>
    }

    private val backend = Backend()
    private lateinit var members: Members

    @Before
    fun start() {
        val port = backend.start()
        members = Retrofit.Builder().baseUrl("http://127.0.0.1:$port/").client(OkHttpClient()).build()
            .create(Members::class.java)
    }

    @After
    fun stop() = backend.stop()

    /**
     * Wraps whatever response comes back, so it is only given calls that fail.
     */
    private fun failureOf(call: Call<ResponseBody>): Throwable {
        val response = call.execute()
        return HttpException(response)
    }

    @Test
    fun expiredTokenAnswers498WithAFreshTokenThatThenWorks() {
        val expired = failureOf(members.member("m1002", "tok-kabir-old"))
        assertEquals(498, NetworkUtil.getErrorCode(expired))
        val fresh = JSONObject(NetworkUtil.getErrorBody(expired)).getString("token")
        // The body stays readable for a second reader of the same failure.
        assertEquals(fresh, JSONObject(NetworkUtil.getErrorBody(expired)).getString("token"))
        // The old token is gone after the swap.
        assertEquals(401, NetworkUtil.getErrorCode(failureOf(members.member("m1002", "tok-kabir-old"))))
        val ok = members.member("m1002", fresh).execute()
        assertEquals(200, ok.code())
        assertEquals("Kabir", JSONObject(ok.body()!!.string()).getJSONObject("data").getString("firstName"))
    }

    @Test
    fun errorMessagesComeFromTheServerElseFromTheKindOfFailure() {
        val missing = failureOf(members.member("m9999", "tok-asha-live"))
        assertEquals(404, NetworkUtil.getErrorCode(missing))
        assertEquals("Member not found", NetworkUtil.getErrorMessage(missing))
        val unauthorized = failureOf(members.member("m1001", null))
        assertEquals("Please log in again", NetworkUtil.getErrorMessage(unauthorized))

        // Binds a free port and closes it at once, so the next connection there is refused and
        // Retrofit throws an IOException instead of returning a response.
        val closedPort = ServerSocket(0).use { it.localPort }
        val offline = Retrofit.Builder().baseUrl("http://127.0.0.1:$closedPort/").build().create(Members::class.java)
        val networkFailure = try {
            offline.member("m1001", "tok-asha-live").execute(); null
        } catch (e: IOException) {
            e
        }
        assertTrue(networkFailure is IOException)
        // A failure without a response gives code -1 and an empty body.
        assertEquals(-1, NetworkUtil.getErrorCode(networkFailure))
        assertEquals("", NetworkUtil.getErrorBody(networkFailure))
        assertEquals(NetworkUtil.NO_INTERNET_MESSAGE, NetworkUtil.getErrorMessage(networkFailure))
        // Any other exception falls back to the default message.
        assertEquals(NetworkUtil.DEFAULT_ERROR_MESSAGE, NetworkUtil.getErrorMessage(IllegalStateException("x")))
    }
}
