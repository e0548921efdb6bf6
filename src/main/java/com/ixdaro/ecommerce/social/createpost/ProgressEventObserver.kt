/*
 * Turns integer progress events for the create-post fragment into showing or hiding its progress
 * dialog.
 */
package com.ixdaro.ecommerce.social.createpost

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.ixdaro.ecommerce.social.Event

internal class ProgressEventObserver(
    private val activity: FragmentActivity,
    private val fragment: CreatePostFragment
) : Observer<Event<Int>> {
    private fun handleProgressEvent(event: Event<Int>) {
        // getContentIfNotHandled yields null for an event already consumed, so a redelivered event
        // does nothing.
        event.getContentIfNotHandled()?.let { data ->
            when (data) {
                // Only 1010 and 1012 show the dialog; 1011, 1013 and any other value hide it, so
                // an unknown code never leaves it open.
                1010 -> {
                    fragment.showProgressDialog()
                }
                1011 -> {
                    fragment.hideProgressDialog()
                }
                1012 -> {
                    fragment.showProgressDialog()
                }
                1013 -> {
                    fragment.hideProgressDialog()
                }
                else -> {
                    fragment.hideProgressDialog()
                }
            }
        }
    }

    override fun onChanged(event: Event<Int>) = handleProgressEvent(event)
}
