/*
 * Shows the thank-you screen after sign-up: a title, a message and a Continue button, each text
 * read from string preferences with a resource string as fallback. onCreate injects the image
 * loader and Gson through the app component, onCreateView inflates the layout, and onViewCreated
 * fills the views. Tapping Continue hands control to the hosting AuthenticationActivity's
 * navigateAfterLogin.
 */
package com.ixdaro.ecommerce.common.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/**
 * The short thank-you after signing up; Continue ends the sign-in the way the login screens do.
 */
class AuthThankYouFragment : BaseFragmentCustomer() {

    companion object {
        /**
         * Takes no arguments and puts nothing in a bundle, so recreation by the system needs
         * nothing more than the no-argument constructor.
         */
        fun newInstance(): AuthThankYouFragment = AuthThankYouFragment()
    }

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var gson: Gson

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs right after super.onCreate, before any view exists, so both lateinit
        // fields are set before the view callbacks can read them.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_auth_thank_you, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each lookup is safe-called, so a layout without that id leaves that view unset instead
        // of crashing.
        view.findViewById<TextView>(R.id.tvThankYouTitle)?.text =
            getStringPref("congratulations", R.string.congratulations_normal)
        view.findViewById<TextView>(R.id.tvThankYouMessage)?.text =
            getStringPref("registrationSuccessMsg", R.string.registration_success_msg)
        view.findViewById<Button>(R.id.btnContinue)?.apply {
            text = getStringPref("continue", R.string.continue_button)
            // With a host other than AuthenticationActivity the safe cast yields null, and the
            // button does nothing.
            setOnClickListener { (activity as? AuthenticationActivity)?.navigateAfterLogin() }
        }
    }
}
