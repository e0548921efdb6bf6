package com.g3.community_ui.screen.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts a fragment's collectors on its view's lifecycle. */
class LifecycleLauncher(private val fragment: Fragment) {
    /** Runs [block] each time the view starts, cancelling it when the view stops. */
    fun launchAndRepeatWithViewLifecycle(block: suspend CoroutineScope.() -> Unit): Job {
        val owner = fragment.viewLifecycleOwner
        return owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
        }
    }
}
