/*
 * Hosts the social feed screen. onCreate asks addFragment for a FeedFragment, sets up the toolbar
 * and connects the toolbar's post button to CreatePostFragment.createPost. The companion builds
 * the bottom sheets used for post menus and reactions. It also builds the confirmation dialogs for
 * deleting or reporting a post; these run the matching SocialViewModel call and can notify an
 * optional SocialPostInteractor. The nested types hold the sheet rows, the sheet title style, the
 * click callback and the two dialog kinds.
 */
package com.ixdaro.ecommerce.social

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.social.bottomSheetList.BottomSheetListFragment
import com.ixdaro.ecommerce.social.createpost.CreatePostFragment
import com.ixdaro.ecommerce.xowall.SocialPostInteractor

import java.io.Serializable

import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.activity_social.*

const val FEED_NAME = "feed-name"

class SocialFeedActivity : BaseActivityCustomer() {
    /**
     * uri?.path puts the text "null" into the message for a null uri instead of throwing. The
     * finished message goes to the logStacktrace extension.
     */
    fun logPostData(uri: Uri?, textData: String) {
        "${uri?.path}    --+--   $textData".logStacktrace()
    }

    override fun onContentReady() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)

        setContentView(R.layout.activity_social)
        // FeedFragment is requested for the container before the toolbar is set up. The visibility
        // check below reads whatever fragment the container holds at that moment.
        addFragment(FeedFragment.newInstance())
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.title = "Testr"
        actionBar?.setDisplayShowTitleEnabled(true)
        // uppercase() with no locale uses the invariant locale, so the label's casing does not
        // follow the device's language rules.
        tvPost.text = getLocalizedString("post", R.string.post).uppercase()
        tvPost.setOnClickListener {
            // The fragment is looked up at tap time. The button therefore posts only while a
            // CreatePostFragment fills the container and does nothing otherwise.
            val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
            when (fragment) {
                is CreatePostFragment -> {
                    fragment.createPost()

                }
                else -> {
                }
            }

        }
        // This check runs once, in onCreate. Nothing in this class changes tvPost's visibility
        // when the container later shows a different fragment.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        when (fragment) {
            is CreatePostFragment -> {
                val layoutView = toolbar.findViewById<TextView>(R.id.tvPost)
                layoutView.visibility = View.VISIBLE
            }
            else -> {
                val layoutView = toolbar.findViewById<TextView>(R.id.tvPost)
                layoutView.visibility = View.GONE
            }
        }


        val bundle = intent.extras
        if (bundle != null && bundle.containsKey(FEED_NAME)){
            val feedName = bundle.getString(FEED_NAME, "")
        }
    }

    /**
     * One row of a bottom sheet. createBottomSheet and newInstance pass a list of these to
     * BottomSheetListFragment.newInstance. title and imageUrl stay mutable after creation.
     */
    data class BottomSheetData(
        var title: String,
        var imageUrl: String? = null,
        val imageRes: Int? = null
    ) : Serializable

    /**
     * Click callback that a sheet receives through its action property. newInstance adapts a
     * lambda to it, and the two named action classes in this package only log the position.
     */
    interface BottomSheetAction {
        fun onItemClick(position: Int)
    }

    companion object {

        /**
         * Shows the sheet immediately, then attaches the action; a null action is passed through
         * as is. [isForReaction] says whether the sheet lists reactions rather than post actions
         * (the member's posts pass false); the list is shown the same either way.
         */
        fun createBottomSheet(
            data: ArrayList<BottomSheetData>,
            action: BottomSheetAction? = null,
            supportFragmentManager: FragmentManager,
            showTitle: Boolean = false,
            title: String = "",
            style: TitleStyle? = null,
            isForReaction: Boolean = false
        ): BottomSheetListFragment {
            val bottomSheet =
                BottomSheetListFragment.newInstance(data, showTitle, title, style)
            // bottomSheet.tag is read before the sheet has been added, when a new fragment has no
            // tag yet, so the sheet is shown without one.
            bottomSheet.show(supportFragmentManager, bottomSheet.tag)
            bottomSheet.action = action
            return bottomSheet
        }

        /** The sheet as the feed's post menu opens it, a click handed to [action] by its position. */
        fun newInstance(
            data: ArrayList<BottomSheetData>,
            action: (Int) -> Unit,
            supportFragmentManager: FragmentManager,
            showTitle: Boolean = false
        ): BottomSheetListFragment = createBottomSheet(data, object : BottomSheetAction {
            // Each click position is passed unchanged to the lambda. No title text or style is
            // given, so createBottomSheet's defaults apply.
            override fun onItemClick(position: Int) = action(position)
        }, supportFragmentManager, showTitle)

        /**
         * Shows a two-button confirmation for deleting or reporting postId. With a null postId
         * nothing is shown at all. Yes runs the matching SocialViewModel call and closes the
         * dialog; No only closes it.
         */
        fun showDialog(
            dialogType: DialogTypes,
            viewModel: SocialViewModel,
            context: Context,
            postId: String?,
            interactor: SocialPostInteractor? = null
        ) {
            postId?.let {
                val dialogBuilder = AlertDialog.Builder(context)
                val inflater = LayoutInflater.from(context)
                val dialogView = inflater.inflate(R.layout.social_dialog_layout, null)
                val tvTitle = dialogView.findViewById<TextView>(R.id.txtDialogTitle)
                val tvMessage = dialogView.findViewById<TextView>(R.id.txtDialogMessage)
                val btnPositive = dialogView.findViewById<TextView>(R.id.btnPositive)
                val btnNegative = dialogView.findViewById<TextView>(R.id.btnNegative)
                dialogBuilder.setView(dialogView)
                // This when is used as a value. Each branch fills in the title and message, and
                // its last expression becomes the negative-button label: DELETE gives the "no"
                // text and MARK_AS_INAPPROPRIATE the "noThanks" text. All texts come through
                // App.sharedPreferencesManager?, so they are null when the manager is null.
                val nobtnTxt = when (dialogType) {
                    DialogTypes.MARK_AS_INAPPROPRIATE -> {
                        tvTitle.text =
                                App.sharedPreferencesManager?.getLocalizedString("areYouSure", R.string.are_your_sure)
                        tvMessage.text = App.sharedPreferencesManager
                            ?.getLocalizedString("markAsInappropriate", R.string.mark_as_inappropriate)
                        App.sharedPreferencesManager?.getLocalizedString("noThanks", R.string.no_thanks)
                    }
                    DialogTypes.DELETE -> {
                        tvTitle.text =
                                App.sharedPreferencesManager?.getLocalizedString("areYouSure", R.string.are_your_sure)
                        tvMessage.text = App.sharedPreferencesManager
                            ?.getLocalizedString("deletePostConfirmation", R.string.delete_post_confirmation)
                        App.sharedPreferencesManager?.getLocalizedString("no", R.string.no)
                    }
                }
                btnPositive.text = App.sharedPreferencesManager?.getLocalizedString("yes", R.string.yes)
                btnNegative.text = nobtnTxt
                val b = dialogBuilder.create()
                // The window background is made transparent so that only the inflated layout's own
                // background is drawn.
                b.window?.setBackgroundDrawableResource(android.R.color.transparent);

                // it is the non-null postId from the outer let; the click lambda's own parameter
                // is ignored.
                btnPositive.setOnClickListener { _ ->
                    when (dialogType) {
                        DialogTypes.MARK_AS_INAPPROPRIATE -> {
                            viewModel.markPostAsInappropriate(it)
                            // Reporting opens the thank-you dialog on the same context before
                            // closing this one.
                            showCompletionDialog(context)
                            b.dismiss()
                        }
                        DialogTypes.DELETE -> {
                            viewModel.deletePost(it)
                            // Only deletion notifies the interactor, and only when one was passed
                            // in.
                            interactor?.onPostRemoved(postId)
                            b.dismiss()
                        }
                    }
                }
                btnNegative.setOnClickListener { _ ->
                    b.dismiss()
                }
                b.show()
            }

        }

        /**
         * Single-button acknowledgement shown after a report. The negative button is hidden, and
         * OK only closes the dialog.
         */
        fun showCompletionDialog(context: Context) {
            val dialogBuilder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            val dialogView = inflater.inflate(R.layout.social_dialog_layout, null)
            val tvTitle = dialogView.findViewById<TextView>(R.id.txtDialogTitle)
            val tvMessage = dialogView.findViewById<TextView>(R.id.txtDialogMessage)
            val btnPositive = dialogView.findViewById<TextView>(R.id.btnPositive)
            val btnNegative = dialogView.findViewById<TextView>(R.id.btnNegative)
            dialogBuilder.setView(dialogView)
            btnNegative.visibility = View.GONE
            tvTitle.text = App.sharedPreferencesManager?.getLocalizedString("thanksForFeedback", R.string.thanks_for_feedback)
            tvMessage.text =
                App.sharedPreferencesManager?.getLocalizedString("teamReviewAction", R.string.team_review_action)
            btnPositive.text = App.sharedPreferencesManager?.getLocalizedString("ok", R.string.ok)
            val b = dialogBuilder.create()
            b.window?.setBackgroundDrawableResource(android.R.color.transparent);
            btnPositive.setOnClickListener { _ ->
                b.dismiss()
            }

            b.show()
        }
    }


    /**
     * The when in showDialog that picks the negative-button label is used as a value. A new
     * constant therefore needs a branch there before the code compiles.
     */
    enum class DialogTypes() {
        MARK_AS_INAPPROPRIATE, DELETE,
    }


    /**
     * Title appearance passed through createBottomSheet to BottomSheetListFragment.newInstance.
     * textSize defaults to a dimension resource id, not a pixel size, and may be null.
     */
    @Parcelize
    data class TitleStyle(
        var addPinkUndercut: Boolean = false,
        var isBold: Boolean = false,
        var textSize: Int? = R.dimen._12ssp
    ) :
        Parcelable

}
