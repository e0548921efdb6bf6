/*
 * Lets the user pick an app to share a picture and text with. newInstance sets the bitmap and
 * ShareObject straight on the fragment. onViewCreated shows the preview and message and fills a
 * grid with the activities that accept the same send intent used for sharing. A tap hands the
 * chosen ResolveInfo to shareTo. When there is a bitmap, shareTo writes it as a PNG into the app
 * cache and sends it through a content URI along with the text.
 */
package com.ixdaro.ecommerce.common

import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.RxBus
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

/**
 * The share sheet: the picture of what is shared (when it loaded), its message, and the apps on the device that take
 * it; choosing one sends both (or the message alone) to that app.
 */
class ShareToAppsBottomSheet : BaseBottomSheetDialogFragment() {

    companion object {
        private const val PROVIDER_AUTHORITY = "com.ixdaro.ecommerce.provider"
        private const val APPS_PER_ROW = 4

        /**
         * Values go into fields, not the arguments bundle, so they last only as long as this
         * fragment instance.
         */
        fun newInstance(bitmap: Bitmap?, shareObject: ShareObject): ShareToAppsBottomSheet =
            ShareToAppsBottomSheet().apply {
                this.bitmap = bitmap
                this.shareObject = shareObject
            }
    }

    /**
     * Set through ShareToAppsBottomSheet_MembersInjector, which writes the field directly, so it
     * must stay visible to that class.
     */
    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var rxBus: RxBus

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    private var bitmap: Bitmap? = null
    private var shareObject: ShareObject? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_shareableapp_list_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet brought back without what it shares (after the process was recreated) has nothing to share.
        if (shareObject == null) return dismissAllowingStateLoss()
        view.findViewById<ImageView>(R.id.ivSharePreview)?.setImageBitmap(bitmap)
        view.findViewById<TextView>(R.id.tvShareMessage)?.text = shareText()
        val apps = requireContext().packageManager.queryIntentActivities(sendIntent(), 0)
        view.findViewById<RecyclerView>(R.id.rvShareApps)?.apply {
            layoutManager = GridLayoutManager(context, APPS_PER_ROW)
            adapter = AppsAdapter(apps) { app -> shareTo(app) }
        }
    }

    private fun shareText(): String {
        val config = shareObject?.config
        // Gives the message, then the URL, dropping either when null or blank, joined by a
        // newline. For example, message "New look" with a blank URL gives just "New look", and
        // both missing gives "".
        return listOfNotNull(config?.shareMessage, config?.shareUrl).filter { it.isNotBlank() }.joinToString("\n")
    }

    private fun sendIntent(): Intent = Intent(Intent.ACTION_SEND).apply {
        type = if (bitmap != null) "image/*" else "text/plain"
        putExtra(Intent.EXTRA_TEXT, shareText())
    }

    private fun shareTo(app: ResolveInfo) {
        val picture = bitmap
        if (picture == null) {
            // No picture loaded: the text alone goes to the app.
            startActivity(sendIntent().setClassName(app.activityInfo.packageName, app.activityInfo.name))
            return dismissAllowingStateLoss()
        }
        try {
            // The file name is always the same, so each share overwrites the previous picture
            // instead of adding files to the cache.
            val folder = File(requireContext().cacheDir, "share").apply { mkdirs() }
            val file = File(folder, "share.png")
            // use closes the stream even if compress throws; the quality value of 100 has no
            // effect for PNG, which is lossless.
            FileOutputStream(file).use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The authority must match a FileProvider declared for the app; otherwise
            // getUriForFile throws and the share ends in the catch below.
            val uri = FileProvider.getUriForFile(requireContext(), PROVIDER_AUTHORITY, file)
            startActivity(sendIntent().apply {
                putExtra(Intent.EXTRA_STREAM, uri)
                // Lets the receiving app read the content URI, which it could not open otherwise.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setClassName(app.activityInfo.packageName, app.activityInfo.name)
            })
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
    }

    private class AppsAdapter(
        private val apps: List<ResolveInfo>,
        private val onChosen: (ResolveInfo) -> Unit
    ) : RecyclerView.Adapter<AppsAdapter.Holder>() {

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView? = view.findViewById(R.id.ivAppIcon)
            val name: TextView? = view.findViewById(R.id.tvAppName)
        }

        override fun getItemCount(): Int = apps.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.fragment_shareableapp_list_dialog_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val app = apps[position]
            val packageManager = holder.itemView.context.packageManager
            holder.icon?.setImageDrawable(app.loadIcon(packageManager))
            holder.name?.text = app.loadLabel(packageManager)
            holder.itemView.setOnClickListener { onChosen(app) }
        }
    }
}
