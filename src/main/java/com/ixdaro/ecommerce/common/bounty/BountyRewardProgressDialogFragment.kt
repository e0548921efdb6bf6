package com.ixdaro.ecommerce.common.bounty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.databinding.FragmentBountyRewardProgressDialogBinding

/**
 * The blocking progress the bounty home shows over a tile that was tapped while the bounty is still
 * loading: its [title] and a spinner, until the home dismisses it and runs the tile's request.
 */
class BountyRewardProgressDialogFragment : DialogFragment() {

    companion object {
        private const val ARG_TITLE = "title"

        fun newInstance(title: String): BountyRewardProgressDialogFragment =
            BountyRewardProgressDialogFragment().apply {
                arguments = Bundle().apply { putString(ARG_TITLE, title) }
            }
    }

    private var binding: FragmentBountyRewardProgressDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bounty_reward_progress_dialog, container, false)
        binding?.tvTitle?.text = arguments?.getString(ARG_TITLE).orEmpty()
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
