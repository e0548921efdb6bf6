package com.g3.community_ui.screen.base

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import com.g3.community_core.di.CommunityViewModelFactory

/**
 * The base of the community's screens: their view models come from the community's factory, and
 * while a screen loads its content view gives way to a progress indicator.
 */
abstract class BaseFragment : Fragment() {
    private var progressBar: ProgressBar? = null

    /** The view that holds the screen's content, hidden while it loads. */
    open fun getContentView(): View? = null

    /** Runs the screen's last request again. */
    open fun onRetry() = Unit

    /** The screen's toolbar, kept clear of the status bar. */
    open fun getToolbarView(): View? = null

    fun getViewModelFactory(): ViewModelProvider.Factory = CommunityViewModelFactory

    fun getNewInstance(): ViewModelProvider.Factory = CommunityViewModelFactory

    fun getCoroutineScope(): CoroutineScope = viewLifecycleOwner.lifecycleScope

    fun viewLifecycleScope(): LifecycleCoroutineScope = viewLifecycleOwner.lifecycleScope

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getToolbarView()?.let { toolbar ->
            val top = toolbar.paddingTop
            ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, insets ->
                val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                v.setPadding(v.paddingLeft, top + statusBar.top, v.paddingRight, v.paddingBottom)
                insets
            }
        }
    }

    /** Shows the progress indicator over the content, which stays in place. */
    open fun showLoadingIndicator() {
        progress()?.isVisible = true
    }

    open fun hideLoadingIndicator() {
        progressBar?.isVisible = false
    }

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
    protected fun progress(): ProgressBar? {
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
