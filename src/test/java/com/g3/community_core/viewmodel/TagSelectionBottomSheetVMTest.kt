/*
 * Checks that TagSelectionBottomSheetVM offers the served topics and saves chosen tags to the
 * user. Each test runs over a fresh backend, and whether it logs in depends on the userId passed
 * to vm.
 */
package com.g3.community_core.viewmodel

import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.tag.TagResponse
import com.g3.community_core.repository.TopicRepository
import com.g3.community_core.repository.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TagSelectionBottomSheetVMTest {
    private fun vm(userId: String?) = G3CommunityTestBackend.init(userId).let { core ->
        TagSelectionBottomSheetVM(TopicRepository(core.communityApi, core.gson), UserRepository(core.communityApi, core.gson))
    }

    @Test
    fun activeTopicsAreOfferedAndChosenTagsSaved() {
        val vm = vm("u1")
        vm.fetchTopics()
        idleUntil { vm.topicsFlow().value is NetworkResult.Success }
        // Topics come back as skincare, then makeup.
        assertEquals(listOf("skincare", "makeup"), vm.topicsFlow().value.data?.map { it.name })
        vm.updateSelectedTags(listOf(TagResponse("g1", "glow")))
        // Saving tags answers with the updated user, whose tags hold exactly the one saved.
        idleUntil { vm.userResponseFlow().value is NetworkResult.Success }
        assertEquals(listOf("glow"), vm.userResponseFlow().value.data?.tags?.map { it.name })
    }

    @Test
    fun savingTagsLoggedOutFails() {
        // A null userId means no login, so saving tags ends in Error instead of a user.
        val vm = vm(null)
        vm.updateSelectedTags(listOf(TagResponse("g1", "glow")))
        idleUntil { vm.userResponseFlow().value is NetworkResult.Error }
        assertTrue(vm.userResponseFlow().value is NetworkResult.Error)
    }
}
