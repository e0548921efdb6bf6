/*
 * Calls ProductQuestionRepository against the shared test backend. Asking without a session should
 * give an Error that carries the server's message and the code 403. Asking with a session should
 * succeed and put the new question first in the product's question list, ahead of the existing
 * one. The After hook clears the stored user, so a session set in one test does not carry into the
 * next.
 */
package com.g3.core.repository.product

import com.g3.core.G3TestBackend
import com.g3.core.data.remote.NetworkClient
import com.g3.core.data.remote.product.ProductService
import com.g3.core.data.model.user.UserResponse
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.settings.Settings
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Asking a question: refused with the server's message while signed out, listed once signed in. */
@RunWith(RobolectricTestRunner::class)
class ProductQuestionRepositoryTest {
    private fun repository(): ProductQuestionRepository {
        G3TestBackend.init()
        return ProductQuestionRepository(ProductService(NetworkClient()))
    }

    @After
    fun signOut() {
        Settings.clearUser()
    }

    @Test
    fun askingWhileSignedOutGivesTheServersMessageAndCode() = runBlocking {
        val result = repository().addQuestion("kajal-black", "Does it smudge?").last()

        assertTrue(result is NetworkResult.Error)
        assertEquals("Please login to continue", result.message)
        assertEquals(403, result.code)
    }

    @Test
    fun aQuestionAskedWhenSignedInLeadsTheFeed() = runBlocking {
        val repository = repository()
        Settings.setSession("token-1", UserResponse())

        // The ask must succeed before the list is read, so the list reflects the new question.
        assertTrue(repository.addQuestion("kajal-black", "Does it smudge?").last() is NetworkResult.Success)
        // Reads the first page of up to 10 questions, from offset 0, for the same product.
        val feed = repository.fetchProductQuestions(10, 0, "kajal-black").last()

        // The data is nested twice: the result's data holds the page, whose data holds the
        // questions.
        assertEquals(listOf("Does it smudge?", "Is it waterproof?"), feed.data?.data?.map { it.post })
    }
}
