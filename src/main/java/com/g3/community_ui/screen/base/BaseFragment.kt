package com.g3.community_ui.screen.base

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.g3.community_core.di.CommunityViewModelFactory

/**
 * The base of the community's screens: their view models come from the community's factory, and
 * while a screen loads its content view gives way to a progress indicator.
 */
abstract class BaseFragment : Fragment() {
    private var progressBar: ProgressBar? = null

    /** The view that holds the screen's content, hidden while it loads. */
    abstract fun getContentView(): View?

    /** Runs the screen's last request again. */
    abstract fun onRetry()

    fun getViewModelFactory(): ViewModelProvider.Factory = CommunityViewModelFactory

    fun getLifecycleLauncher(): LifecycleLauncher = LifecycleLauncher(this)

    open fun showProgress() {
        getContentView()?.isInvisible = true
        progress()?.isVisible = true
    }

    open fun hideProgress() {
        progressBar?.isVisible = false
        getContentView()?.isVisible = true
    }

    /** The indicator, laid over the screen's root the first time it is needed. */
    private fun progress(): ProgressBar? {
        progressBar?.takeIf { it.parent != null && it.parent === view }?.let { return it }
        val root = view as? ViewGroup ?: return null
        return ProgressBar(root.context).also {
            root.addView(it, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ))
            progressBar = it
        }
    }

    override fun onDestroyView() {
        progressBar = null
        super.onDestroyView()
    }
}
