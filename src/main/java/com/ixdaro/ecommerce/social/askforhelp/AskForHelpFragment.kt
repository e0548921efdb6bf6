package com.ixdaro.ecommerce.social.askforhelp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixdaro.ecommerce.databinding.CustomViewAskForHelpBinding

/**
 * The "how to get help" screen: the question and answer screens' ask-for-help dialog opens it in
 * ContainerActivity ("speak to someone"), which titles it and gives it a close icon. It shows the
 * ask-for-help view.
 */
class AskForHelpFragment : Fragment() {

    companion object {
        fun newInstance() = AskForHelpFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CustomViewAskForHelpBinding.inflate(inflater, container, false).root
}
