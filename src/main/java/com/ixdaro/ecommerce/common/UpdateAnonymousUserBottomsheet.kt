/*
 * Checks the name and email typed into two fields and passes them to the view model's
 * editNameAndEmail. The view model's result LiveData then drives the progress bar, the save button
 * and closing the sheet. On-screen texts come from localized preference strings, with resource
 * strings as fallbacks.
 */
package com.ixdaro.ecommerce.common

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.Result

/**
 * Asks a member who signed up without a name and email (an anonymous member) for both before they post or
 * share in the community; the update goes through ShareToAppsViewModel, and the sheet closes once it is saved.
 */
class UpdateAnonymousUserBottomsheet : BaseBottomSheetDialogFragment() {

    companion object {
        fun newInstance(): UpdateAnonymousUserBottomsheet = UpdateAnonymousUserBottomsheet()
    }

    /**
     * Created on first use, which happens in onViewCreated. ViewModelProvider returns the same
     * instance for this fragment across configuration changes.
     */
    private val viewModel: ShareToAppsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ShareToAppsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_update_anonymous_user_bottomsheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val name = view.findViewById<EditText>(R.id.etAnonymousName)
        val email = view.findViewById<EditText>(R.id.etAnonymousEmail)
        val progress = view.findViewById<ProgressBar>(R.id.pbAnonymousSave)
        val save = view.findViewById<Button>(R.id.btnAnonymousSave)
        view.findViewById<TextView>(R.id.tvAnonymousTitle)?.text =
            mPrefs.getLocalizedString("updateAnonymousUser", R.string.anonymous_user_title_shell)
        save?.text = mPrefs.getLocalizedString("save", R.string.save_shell)
        save?.setOnClickListener {
            val nameText = name?.text?.toString()?.trim().orEmpty()
            val emailText = email?.text?.toString()?.trim().orEmpty()
            // Checks run in order and stop at the first failure, so only one field shows an error
            // at a time. For example, a name of "  " trims to "" and flags the name without
            // checking the email; a valid name with "ana@" flags only the email.
            when {
                nameText.isBlank() -> name?.error = mPrefs.getLocalizedString("pleaseEnterYourName", R.string.please_enter_your_name)
                !Patterns.EMAIL_ADDRESS.matcher(emailText).matches() ->
                    email?.error = mPrefs.getLocalizedString("pleaseEnterEmailId", R.string.please_enter_email_id)
                else -> viewModel.editNameAndEmail(nameText, emailText)
            }
        }
        // Observed with the view's lifecycle, so updates stop when the view is destroyed, and a
        // re-created view registers again.
        viewModel.getResultLiveData().observe(viewLifecycleOwner) { result ->
            progress?.visibility = if (result.status == Result.Status.LOADING) View.VISIBLE else View.GONE
            // Save stays disabled while loading, so a second tap cannot send another update before
            // the first one answers.
            save?.isEnabled = result.status != Result.Status.LOADING
            when (result.status) {
                Result.Status.SUCCESS -> dismissAllowingStateLoss()
                Result.Status.ERROR -> showSnackbar(result.message.orEmpty())
                Result.Status.LOADING -> Unit
            }
        }
    }
}
