package com.g3.community_core

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import backend.Backend
import com.g3.community_core.data.model.config.G3Config
import com.g3.community_core.data.model.generic.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A fresh backend stand-in per test, with the community vendor config pointed at it. */
object G3CommunityTestBackend {
    fun init(userId: String? = "u1"): G3CommunityCore {
        val port = Backend().start()
        val core = G3CommunityCore.init(
            RuntimeEnvironment.getApplication(),
            G3Config("ixd", "ixd", "en", "IN", "key", "community-key", "http://127.0.0.1:$port/", "", null, false)
        )
        userId?.let { core.login(it) }
        return core
    }

    /** The first result that is no longer loading. */
    fun <T> Flow<NetworkResult<T>>.result(): NetworkResult<T> = runBlocking { first { it !is NetworkResult.Loading } }

    /**
     * Runs the main looper a frame (16 ms of its clock) at a time, so that layouts and delayed posts
     * run too, until [done]; for up to thirty seconds, as the answers come from other threads, which
     * are slow while the machine is loaded.
     */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
    }
}
