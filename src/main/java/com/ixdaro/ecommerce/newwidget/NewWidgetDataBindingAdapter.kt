package com.ixdaro.ecommerce.newwidget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixdaro.ecommerce.databinding.FragmentNewWidgetBinding
import com.ixdaro.ecommerce.databinding.FragmentNewWidgetSwipeRefreshBinding
import com.ixdaro.ecommerce.databinding.LayoutXoWallHeaderBinding

/**
 * The views of a widget page from whichever of its two layouts was inflated; in view-pager mode
 * the widgets go into the horizontal list. [clear] drops them when the view is destroyed.
 */
class NewWidgetDataBindingAdapter(
    private var binding: FragmentNewWidgetBinding? = null,
    private var swipeRefreshBinding: FragmentNewWidgetSwipeRefreshBinding? = null,
    showViewPager: Boolean
) {
    var rootView: View? = binding?.root ?: swipeRefreshBinding?.root
        private set
    var viewPagerRecyclerView: RecyclerView? = binding?.rvPersonalizedFeedHorizontal
        private set
    var recyclerView: RecyclerView? =
        if (showViewPager) viewPagerRecyclerView else binding?.rvPersonalizedFeed ?: swipeRefreshBinding?.rvPersonalizedFeed
        private set
    var swipeRefreshLayout: SwipeRefreshLayout? = swipeRefreshBinding?.swipeRefreshLayout
        private set
    var loaderView: View? = binding?.loader ?: swipeRefreshBinding?.loader
        private set
    var superMariaComposeView: ComposeView? = binding?.superMariaComposeView ?: swipeRefreshBinding?.superMariaComposeView
        private set
    var thankYouComposeView: ComposeView? = binding?.thankYouComposeView ?: swipeRefreshBinding?.thankYouComposeView
        private set

    /** The wall's form (IxdaRoXoWallFragment): one of the two layouts, the list not in view-pager mode. */
    constructor(swipe: FragmentNewWidgetSwipeRefreshBinding? = null, widget: FragmentNewWidgetBinding? = null) :
        this(binding = widget, swipeRefreshBinding = swipe, showViewPager = false)

    // The wall's names for the same views.
    val root: View? get() = rootView
    val progressBar: View? get() = loaderView
    val secondaryRecyclerView: RecyclerView? get() = viewPagerRecyclerView

    // The wall's greeting header and create-post button (gone unless the wall shows them).
    val appBarLayout: View? get() = binding?.appBarLayout ?: swipeRefreshBinding?.appBarLayout
    val headerBinding: LayoutXoWallHeaderBinding? get() = binding?.headerBinding ?: swipeRefreshBinding?.headerBinding
    val greetingTextView: TextView? get() = headerBinding?.greetingTextView
    val createPostContainer: View? get() = headerBinding?.createPostContainer
    val createPostHintTextView: TextView? get() = headerBinding?.createPostHintTextView
    val profileImageView: ImageView? get() = headerBinding?.profileImageView
    val createPostButton: View? get() = binding?.createPostButton ?: swipeRefreshBinding?.createPostButton

    fun unbind() = clear()

    fun clear() {
        rootView = null
        viewPagerRecyclerView = null
        recyclerView = null
        swipeRefreshLayout = null
        loaderView = null
        superMariaComposeView = null
        thankYouComposeView = null
        binding = null
        swipeRefreshBinding = null
    }
}
