/*
 * Profile edit screen. It shows the stored user's first and last name, and on save it sends the
 * trimmed names to the remote store for the stored member id. On success it stores the returned
 * user if it is a UserResponse, posts UserProfileUpdated on the bus and goes back. On failure it
 * logs the error and shows its message. The request lives in a CompositeDisposable that
 * onDestroyView clears, so a late response after the view is gone is not delivered.
 */
package com.ixdaro.ecommerce.product.myaccount.editprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentEditProfileBinding
import com.ixdaro.ecommerce.v2.profile.models.EditUserInfoRequest
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Where the member edits their profile: their name, saved to the member service; the screens showing it refresh. */
class EditProfileFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private var binding: FragmentEditProfileBinding? = null
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEditProfileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The method stops here only if the binding is already gone.
        val binding = binding ?: return
        val user = mPrefs.getUser()
        binding.etFirstName.setText(user?.firstName)
        binding.etLastName.setText(user?.lastName)
        binding.btnSave.text = getStringPref("save", R.string.save_shell)
        binding.btnSave.setOnClickListener { save() }
    }

    private fun save() {
        val binding = binding ?: return
        // With no stored member id the tap does nothing, and no request or error is shown.
        val memberId = mPrefs.getUser()?.id ?: return
        // Both names are trimmed, so a name of only spaces is sent as an empty string.
        val request = EditUserInfoRequest(firstName = binding.etFirstName.text.toString().trim(), lastName = binding.etLastName.text.toString().trim())
        disposables.add(
            v2RemoteDataStore.updateUserInfo(memberId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    (response as? UserResponse)?.let { mPrefs.setUser(it) }
                    // The event is sent even when the response is not a UserResponse, which leaves
                    // the stored user as it was.
                    rxBus.send(UserProfileUpdated())
                    // Going back through the dispatcher lets an enabled back callback handle the
                    // step instead of the default.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }, { error ->
                    ExceptionLogger.logException(error)
                    // A null error message shows as empty text.
                    showError(error.message.orEmpty())
                })
        )
    }

    override fun onDestroyView() {
        // Clearing disposes a pending save, so its callbacks never reach a null binding.
        disposables.clear()
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = EditProfileFragment()
    }
}
