/*
 * A dialog that lets the signed-in user set a birth date and a gender. It is prefilled from the
 * user that sharedPreferencesManager stores. Injection in onAttach must come before the lazy
 * ViewModel is first read, which happens in onViewCreated. onViewCreated fills the form, wires the
 * submit button and starts observing the ViewModel. A submission that passes validation goes to
 * editUserProfile, and the observer then shows progress, closes the dialog on success or shows the
 * error message.
 */
package com.ixdaro.ecommerce.social.communityxo.updatepersonaldetail

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.ixdaro.android.shared.utility.longToast
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.request.Status
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.hideKeyboard
import com.ixdaro.ecommerce.social.GENDER
import com.ixdaro.ecommerce.v2.profile.models.EditUserDobGender
import com.ixdaro.ecommerce.v2.socials.models.UserResponse

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.dialog_add_profile_detail.*

class PersonalDetailDialogFragment : BaseDialogFragment() {


    // Read once in onCreate and used only to prefill the form, so later changes to the stored user
    // are not shown while the dialog is open.
    private var user: UserResponse? = null

    companion object {
        /**
         * The arguments Bundle is always empty. Nothing is read from it in onCreate.
         */
        fun newInstance() = PersonalDetailDialogFragment().apply {
            val args = Bundle()
            arguments = args
        }
    }

    // Scoped to this fragment, and built with viewModelFactory on first access. That access
    // happens after onAttach's injection.
    private val _viewModel: PersonalDetailViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PersonalDetailViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        App.appComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        user = sharedPreferencesManager.getUser()
        arguments?.apply {

        }
    }

    // The keyboard is hidden while the view still exists, and only then is the dialog dismissed.
    private fun hideKeyboardAndDismiss(){
        view?.let {
            context?.hideKeyboard(it)
        }
        dialog?.dismiss()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_add_profile_detail, container, false)
    }

    // Window changes are made in onStart, once the dialog exists. The transparent background lets
    // the layout draw its own shape, and the window fills the screen width while its height wraps
    // the content.
    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateForm()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showInvalidDobToast() {
        context?.longToast(getString(R.string.enter_valid_dob_birth_date))
    }

    private fun populateForm() {
        // The stored date is converted for display, for example "1990-04-12" becomes "12/04/1990".
        // A null or blank dob leaves the field empty.
        etBirthDate.setText(if (!user?.dob.isNullOrBlank())
            DateUtil.formatDate(user?.dob, "yyyy-MM-dd", "dd/MM/yyyy") else "")
        // Gender is lowercased before it is compared with GENDER values. An unknown or blank value
        // leaves both buttons unchecked.
        val userGender = if (user?.gender.isNullOrBlank()) "" else user?.gender?.lowercase()
        when (userGender) {
            GENDER.MALE.value -> {
                rbMale.isChecked = true
            }
            GENDER.FEMALE.value -> {
                rbFemale.isChecked = true
            }
            else -> {
                rbFemale.isChecked = false
                rbMale.isChecked = false
            }
        }
        // Setting maxDate to the current moment means any future date fails the validation check
        // below.
        etBirthDate.maxDate = Calendar.getInstance().time
        etBirthDate.setupDatePicker()
        btnLetMeIn.setOnClickListener {
            // RadioGroup returns -1 when no button is checked, and that case goes straight to the
            // invalid-input toast.
            val genderId = rgGender.checkedRadioButtonId
            if (genderId != -1) {
                // The gender sent to the server is the checked button's label, lowercased, so the
                // labels must match the values the server accepts.
                val gender = rgGender.findViewById<RadioButton>(genderId)?.text.toString().lowercase()
                // The reverse of the display conversion, so "12/04/1990" becomes "1990-04-12". The
                // result is null when formatDate returns null.
                val birthDate = DateUtil.formatDate(
                        etBirthDate.text.toString(),
                        "dd/MM/yyyy",
                        "yyyy-MM-dd"
                )
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                // The date is valid only if it falls strictly after minDate and strictly before
                // maxDate. A null birthDate is parsed as "", which throws, and any exception
                // counts as invalid.
                val isValidDate = try {
                    sdf.parse(birthDate ?: "")?.after(etBirthDate.minDate) == true &&
                            sdf.parse(birthDate ?: "")?.before(etBirthDate.maxDate) == true
                } catch (e: Exception) {
                    false
                }
                if (gender.isNotBlank() && birthDate != null && birthDate.isNotBlank() && isValidDate) {
                    _viewModel.editUserProfile(
                            EditUserDobGender(
                                    gender = gender,
                                    birthDate = birthDate
                            )
                    )
                } else {
                    showInvalidDobToast()
                }
            } else {
                showInvalidDobToast()
            }
        }
    }

    private fun observeUserState() {
        // Observing with viewLifecycleOwner ties updates to the dialog's view, so they stop once
        // the view is destroyed. A null response falls into the no-op branch.
        _viewModel.userResponse.observe(viewLifecycleOwner, Observer { response ->
            when (response?.status) {
                Status.LOADING -> {
                    progress_view.visibility = View.VISIBLE
                }
                // The dialog closes only after the server confirms the update.
                Status.SUCCESS -> {
                    progress_view.visibility = View.GONE
                    hideKeyboardAndDismiss()
                }
                Status.ERROR -> {
                    progress_view.visibility = View.GONE
                    // A missing error message produces an empty toast.
                    context?.longToast(response.message ?: "")
                }
                else -> {}
            }
        })
    }

    private fun observeViewModel() {
        observeUserState()
    }
}
