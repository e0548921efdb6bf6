/*
 * Shows the member's order streak card above its rewards list. newInstance stores the top spacing
 * in the arguments, and onCreateView pads the layout's top by that amount. onViewCreated first
 * binds an empty streak card. It then rebinds both the card and the rewards each time the view
 * model's orderStreakData flow emits, for as long as the view lives.
 */
package com.ixdaro.ecommerce.superMaria

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentSuperMariaBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The order streak ("super maria") rewards page; widgetSpacing is the gap kept above its widgets: the member's streak
 * (OrderStreakDashboardViewHolder's) over its rewards (OrderStreakRewardsViewHolder's), from the streak service.
 */
class SuperMariaFragment : BaseFragmentCustomer() {

    companion object {
        private const val ARG_WIDGET_SPACING = "widget_spacing"

        @JvmStatic
        fun newInstance(widgetSpacing: Int) = SuperMariaFragment().apply {
            arguments = Bundle().apply { putInt(ARG_WIDGET_SPACING, widgetSpacing) }
        }
    }

    private lateinit var binding: FragmentSuperMariaBinding

    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[NewWidgetViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injects before anything can read the lazy viewModel, because that property builds its
        // view model with viewModelFactory.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_super_maria, container, false)
        // With no arguments at all, the top padding is 0.
        binding.root.setPadding(0, arguments?.getInt(ARG_WIDGET_SPACING) ?: 0, 0, 0)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null data shows only the title from the config and hides the count, days-left and
        // subtitle rows until the flow emits.
        OrderStreakDashboardViewHolder.bindStreak(binding.dashboard, null, null)
        viewModel.orderStreakData().onEach { data ->
            OrderStreakDashboardViewHolder.bindStreak(binding.dashboard, null, data)
            // Passes no order click handler and a shake callback that does nothing.
            OrderStreakRewardsViewHolder.bindRewards(binding.rewards, null, data, null) {}
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
