/*
 * Shows the widget page for a slug inside this fragment. newInstance puts the slug and title into
 * the arguments. onCreateView returns a bare FrameLayout with a fixed id. onViewCreated then puts
 * a NewWidgetFragment, built from those arguments, into that container as a child fragment.
 */
package com.ixdaro.ecommerce.personalizedpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams

/**
 * A landing page made of the widgets configured under its slug.
 */
class PersonalizedPageFragment : BaseFragmentCustomer() {

    companion object {
        private const val ARG_SLUG = "slug"
        private const val ARG_TITLE = "title"

        @JvmStatic
        fun newInstance(slug: String?, title: String?) = PersonalizedPageFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SLUG, slug)
                putString(ARG_TITLE, title)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container needs this id because the child transaction below targets
        // R.id.personalizedPageContainer; without it the replace would find no view to attach to.
        return FrameLayout(inflater.context).apply { id = R.id.personalizedPageContainer }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs only on a fresh start, because after recreation the child fragment manager
        // restores the NewWidgetFragment itself, and replacing again would build a second one.
        if (savedInstanceState == null) {
            // A missing slug or title goes through as null, and the title is used as the item
            // name.
            val params = NewWidgetFragmentParams(arguments?.getString(ARG_SLUG), itemName = arguments?.getString(ARG_TITLE), adobeEventData = null)
            childFragmentManager.beginTransaction()
                .replace(R.id.personalizedPageContainer, NewWidgetFragment.newInstance(params))
                .commit()
        }
    }
}
