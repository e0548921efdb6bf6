/*
 * A bottom sheet that offers to turn on WhatsApp messages after an order. Tapping enable shows a
 * progress bar and sends updateCommunicationPreference(whatsapp = true) on the io scheduler. On
 * success it re-fetches the member record into mPrefs and switches the sheet to a confirmation
 * state where close is the only button; an error just hides the progress bar. Injection in
 * onCreate must run before any button fires, and the update's subscription is disposed in
 * onDestroyView. Every dismissal posts AskForReview(true) on the default EventBus.
 */
package com.ixdaro.ecommerce.product.orders

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.gson.JsonObject
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.app.component
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.response.BaseResponse
import com.ixdaro.ecommerce.common.utility.ViewUtils
import com.ixdaro.ecommerce.product.booking.OrderConfirmationFragment
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import com.orhanobut.logger.Logger
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.bottom_sheet_whatsapp_sync.view.*
import org.greenrobot.eventbus.EventBus

class WhatsAppSyncBottomSheetFragment : BaseBottomSheetDialogFragment() {

    /**
     * Set by App.instance.component.inject(this) in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore
    /**
     * Holds the update request's subscription. Once this is disposed, anything added to it later
     * is disposed immediately.
     */
    private val disposables = CompositeDisposable()

    companion object


    /**
     * Runs only when a user is stored and logged in. It fetches that member by memberId, using an
     * empty string when memberId is null, and stores the response data as the user in mPrefs.
     * Errors are only printed, so the stored user stays as it was.
     */
    private fun refreshUserData(){
        if (mPrefs.getUser() != null && mPrefs.isLoggedIn()) {
            v2RemoteDataStore.getMemberDataUsingMemberId(mPrefs.getUser()?.memberId ?: "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object: SingleObserver<ApiResponseProduct<UserResponse>> {
                        override fun onSuccess(userData: ApiResponseProduct<UserResponse>) {
                            mPrefs.setUser(userData.data)
                            Logger.d("member data $userData")
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }
                    })
        }
    }

    fun enableWhatsApp() {
        requireView().findViewById<ProgressBar>(R.id.progress_view).visibility = View.VISIBLE
        val property = JsonObject()
        property.addProperty("whatsapp",true)
        v2RemoteDataStore.updateCommunicationPreference(whatsapp = true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: SingleObserver<BaseResponse> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    // refreshUserData starts its own request and does not delay the view change.
                    // After this, the enable and later buttons are gone and only close remains.
                    override fun onSuccess(t: BaseResponse) {
                        refreshUserData()
                        requireView().findViewById<TextView>(R.id.tvUpdates).text = getLocalizedString("whatsAppEnabled", R.string.whatsapp_enabled)
                        requireView().findViewById<ImageView>(R.id.ivWhatsappSuccess).setImageResource(R.drawable.ic_whatsapp_enable_tick)
                        ViewUtils.animateIn(requireView().findViewById<ImageView>(R.id.ivWhatsappSuccess),300)
                        requireView().findViewById<TextView>(R.id.tvUpdatesDescription).visibility=View.INVISIBLE
                        requireView().findViewById<Button>(R.id.btnClose).visibility = View.VISIBLE
                        requireView().findViewById<Button>(R.id.btnLater).visibility = View.GONE
                        requireView().findViewById<Button>(R.id.btnEnable).visibility = View.GONE
                        requireView().findViewById<ProgressBar>(R.id.progress_view).visibility = View.GONE



                    }

                    // The offer state is left untouched, so the user can tap enable again.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        requireView().findViewById<ProgressBar>(R.id.progress_view).visibility = View.GONE
                    }

                })
    }

    fun onLaterClicked(){
        dismiss()
    }

    fun onCloseClicked(){
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.instance.component.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_whatsapp_sync, container, false)
    }

    /**
     * Disposing first cancels an update still in flight. Its callbacks call requireView(), which
     * throws once the view is gone.
     */
    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()
    }

    /**
     * This runs for every dismissal, whether from later, close, or the dialog being closed by
     * other means.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventBus.getDefault().post(OrderConfirmationFragment.Companion.AskForReview(true))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.btnEnable)
                .setOnClickListener { enableWhatsApp() }
        requireView().findViewById<Button>(R.id.btnLater)
                .setOnClickListener { onLaterClicked() }
        requireView().findViewById<Button>(R.id.btnClose)
                .setOnClickListener { onCloseClicked() }

        // These labels are set after the listeners. The title and description set here are what
        // onSuccess later replaces or hides.
        view.btnClose.text=getLocalizedString("close", R.string.close)
        view.btnEnable.text = getLocalizedString("enable", R.string.enable)
        view.btnLater.text = getLocalizedString("later", R.string.later)
        view.tvUpdatesDescription.text = getLocalizedString("whatsAppTransaction", R.string.you_will_receive)
        view.tvUpdates.text = getLocalizedString("whatsAppUpdate", R.string.order_updates_whatspp)
    }
}
