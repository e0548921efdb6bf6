/*
 * Loads the question best-matte-lipstick into a PostDetailVM and checks reactions, answers and
 * hiding. The load helper needs a set order: the slug before fetchPostDetail, and
 * fetchPostReaction only after the detail is a Success. Answer events are caught from the shared
 * UserActionEventBus by a collector started before the answer is sent.
 */
package com.g3.community_core.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.eventbus.CommentEvent
import com.g3.community_core.eventbus.UserActionEventBus
import com.g3.community_core.di.CommunityViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A question's likes toggle for the user; an answer is told to the other screens with the new count, and needs a
 * signed-in user (else the question stays as it was);
 * a hidden post drops out of the user's lists.
 */
@RunWith(RobolectricTestRunner::class)
class PostDetailVMTest {
    private fun load(userId: String?): PostDetailVM {
        G3CommunityTestBackend.init(userId)
        // A new ViewModelStore per load means the provider cannot hand back a view model from an
        // earlier test.
        val vm = ViewModelProvider(ViewModelStore(), CommunityViewModelFactory)[PostDetailVM::class.java]
        vm.setPostSlug("best-matte-lipstick")
        vm.fetchPostDetail()
        idleUntil { vm.postDetailState.value is NetworkResult.Success }
        // The reaction is fetched without waiting; the tests wait on postReactionState themselves.
        vm.fetchPostReaction()
        return vm
    }

    @Test
    fun aLikeTogglesForTheUser() {
        val vm = load("u1")
        vm.toggleReaction()
        idleUntil { vm.postReactionState.value.data?.isReacted == true }
        // One toggle takes the like count from 0 to 1, and the next takes it back to 0.
        assertEquals(1, vm.postReactionState.value.data?.reactions?.like)
        vm.toggleReaction()
        idleUntil { vm.postReactionState.value.data?.isReacted == false }
        assertEquals(0, vm.postReactionState.value.data?.reactions?.like)
    }

    @Test
    fun anAnswerIsToldWithTheNewCount() {
        val vm = load("u1")
        var told: CommentEvent? = null
        // The Unconfined dispatcher runs the collector in the calling thread until it suspends, so
        // it is already listening before postComment.
        val collector = GlobalScope.launch(Dispatchers.Unconfined) {
            told = UserActionEventBus.events().first { it is CommentEvent } as CommentEvent
        }
        vm.postComment("Try the lip crayon")
        idleUntil { told != null }
        collector.cancel()
        // The event names the loaded post and its comment count after the one answer.
        assertEquals(vm.postDetailState.value.data?.id, told?.postId)
        assertEquals(1, told?.commentCount)
    }

    @Test
    fun answeringSignedOutFails() {
        val vm = load(null)
        vm.postComment("Try the lip crayon")
        idleUntil { vm.postCommentState.value is NetworkResult.Error }
        // With no login, the server answers 401, and the post's count and comment list keep their
        // initial values.
        assertEquals(401, vm.postCommentState.value.code)
        assertEquals(0, vm.postDetailState.value.data?.commentCount)
        assertEquals(null, vm.commentsState.value)
    }

    @Test
    fun aHiddenPostDropsOutOfTheLists() {
        val vm = load("u1")
        val post = vm.postDetailState.value.data!!
        vm.hidePost(post.id!!)
        idleUntil { vm.blockPostResult.value is NetworkResult.Success }
        // filterHidden drops the hidden post and keeps an unrelated p1.
        assertEquals(listOf("p1"), PostResponse.filterHidden(listOf(PostResponse(id = "p1"), post)).map { it.id })
    }
}
